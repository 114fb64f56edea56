/*
 * Shows one benefit claim as a padded column of two rows, with 6dp between them. The first row has
 * the plan name on the left and a status badge on the right. The second row has the claim date on
 * the left and the requested amount, formatted with toRupiah, on the right. Each value is read
 * straight from the BenefitClaimDto, and nothing is stored.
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

import com.zalberix.data.api.model.BenefitClaimDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.textTertiary
import com.zalberix.util.toRupiah

@Composable
fun ColumnScope.BenefitClaimContent(claim: BenefitClaimDto) = Column(
    modifier            = Modifier.padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    horizontalAlignment = Alignment.Start
) {
    Row(
        modifier              = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment     = Alignment.Top
    ) {
        // Shows "Benefit" when enrolment, plan or name is null. weight(1f) gives the name the
        // width the badge leaves free, so the badge stays at the right edge.
        Text(
            claim.enrolment?.plan?.name ?: "Benefit",
            style      = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            modifier   = Modifier.weight(1f)
        )
        // The match is exact and case-sensitive. Only "approved" gets SUCCESS and only "rejected"
        // gets ERROR. Any other value, such as "Approved" or null, shows as WARNING.
        StatusBadge(
            statusLabel(claim.status),
            when (claim.status) { "approved" -> BadgeType.SUCCESS; "rejected" -> BadgeType.ERROR; else -> BadgeType.WARNING }
        )
    }
    Row(
        modifier              = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment     = Alignment.Top
    ) {
        // The date string is shown as it comes, with no parsing or formatting.
        Text(
            claim.claimDate,
            style = MaterialTheme.typography.bodySmall,
            color = textTertiary
        )
        Text(
            claim.amountRequested.toRupiah(),
            style      = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold
        )
    }
}
