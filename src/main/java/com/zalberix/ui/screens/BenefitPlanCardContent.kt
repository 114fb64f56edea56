/*
 * Renders the body of a benefit plan card. A title row shows the plan name, its optional kind and
 * an enrolled badge. Optional lines follow for the description, the monthly employee cost and the
 * provider, and each appears only when its field is non-null.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalberix.data.api.model.BenefitPlanDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.theme.textTertiary
import com.zalberix.util.toRupiah

@Composable
fun ColumnScope.BenefitPlanCardContent(plan: BenefitPlanDto, enrolled: Boolean) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            // weight(1f) gives the name column the row width the badge leaves free, so a long name
            // wraps instead of pushing the badge out.
            Column(Modifier.weight(1f)) {
                Text(plan.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                plan.kind?.let { Text(it, style = MaterialTheme.typography.labelSmall, color = textTertiary) }
            }
            if (enrolled) StatusBadge("Terdaftar", BadgeType.SUCCESS)
        }
        // Capped at two lines so a long description cannot stretch the card.
        plan.description?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = textTertiary, maxLines = 2) }
        plan.monthlyCostEmployee?.let { cost ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("Kontribusi Karyawan", style = MaterialTheme.typography.labelSmall, color = textTertiary)
                Text("${cost.toRupiah()}/bln", style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
            }
        }
        // Only the vendor's name is shown, and a null vendor removes the whole line.
        plan.vendor?.let {
            Text("Provider: ${it.name}", style = MaterialTheme.typography.labelSmall, color = textTertiary)
        }
    }
}
