/*
 * Renders the body of a loan summary card from a LoanDto as three stacked rows. The first row
 * shows the loan type beside a status badge, the second shows the principal and outstanding
 * amounts, and the last shows the requested tenor in months.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalberix.data.api.model.LoanDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.accentIndigo
import com.zalberix.ui.theme.textTertiary
import com.zalberix.util.toRupiah

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content lambda. It
 * still lays its content out in its own padded inner Column.
 */
@Composable
internal fun ColumnScope.LoanCardContent(loan: LoanDto) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1. Top Row (Header)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = loan.loanType,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            // The badge colour and the badge text are derived separately: the text comes from
            // statusLabel, the colour from this exact string match. Both "active" and "approved"
            // map to SUCCESS and "pending" maps to WARNING. Any other value falls to NEUTRAL,
            // including a differently cased one such as "Active".
            StatusBadge(
                label = statusLabel(loan.status),
                type = when (loan.status) {
                    "active"   -> BadgeType.SUCCESS
                    "pending"  -> BadgeType.WARNING
                    "approved" -> BadgeType.SUCCESS
                    else       -> BadgeType.NEUTRAL
                }
            )
        }

        // Only the header gets a gap below it. The tenor line has no spacer, so it sits directly
        // under the amounts row.
        Spacer(modifier = Modifier.height(6.dp))

        // 2. Middle Row (Principal & Outstanding)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween in the enclosing row pushes this principal column to the left edge and
            // the outstanding column to the right edge.
            Column(horizontalAlignment = Alignment.Start) {
                Text("Pokok Pinjaman", color = textTertiary, style = MaterialTheme.typography.labelSmall)
                Text(
                    loan.principalAmount.toRupiah(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // End alignment right-aligns the label and the amount, so both line up with the card's
            // right edge.
            Column(horizontalAlignment = Alignment.End) {
                Text("Sisa Hutang", color = textTertiary, style = MaterialTheme.typography.labelSmall)
                // The outstanding balance is coloured accentIndigo to set it apart from the
                // principal above.
                Text(
                    loan.outstandingBalance.toRupiah(),
                    color = accentIndigo,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // 3. Tenor
        Text(
            text = "${loan.requestedMonths} bulan",
            color = textTertiary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
