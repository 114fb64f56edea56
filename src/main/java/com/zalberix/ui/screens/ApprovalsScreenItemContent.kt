/*
 * Renders one approval record inside the caller's column. The top row holds the title, requester
 * and creation time beside a status badge whose colour comes from the status. Only pending records
 * also get reject and approve buttons. Each button just records the chosen action in a
 * caller-owned state, and a non-null value opens a notes dialog. Confirming sends the item id and
 * optional notes to the view model, and every way out of the dialog clears both states.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalberix.data.api.model.ApprovalDto
import com.zalberix.ui.components.BadgeType
import com.zalberix.ui.components.StatusBadge
import com.zalberix.ui.components.statusLabel
import com.zalberix.ui.theme.accentRed
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.ApprovalViewModel
import com.zalberix.util.DateTimeUtils

/**
 * Content of a single approval card: request details, status badge,
 * approve/reject actions and the notes dialog.
 */
@Composable
internal fun ColumnScope.ApprovalItemContent(
    item: ApprovalDto,
    notesDialogActionState: MutableState<String?>,
    notesState: MutableState<String>,
    model: ApprovalViewModel
) {
    // Delegating to hoisted states means writes made here are seen by the caller and trigger
    // recomposition wherever these states are read.
    var notesDialogAction by notesDialogActionState
    var notes by notesState

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Title + Status
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // Weight 1f gives the text column all leftover width, so the badge keeps its natural
            // size at the row's end.
            Column(modifier = Modifier.weight(1f)) {

                // When the record has no title, a readable form of its approvable type is shown
                // instead.
                Text(
                    text = item.title ?: readableApprovalType(item.approvableType),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold
                )

                // A missing requester name is shown as a dash, so the line still takes its place
                // in the card.
                Text(
                    text = item.requesterName ?: "-",
                    style = MaterialTheme.typography.bodySmall,
                    color = textSecondary
                )

                Text(
                    text = DateTimeUtils.toDateTime(item.createdAt),
                    style = MaterialTheme.typography.labelSmall,
                    color = textTertiary
                )
            }

            // The status is matched without regard to case, so "Approved" gives SUCCESS and
            // "REJECTED" gives ERROR. Any other value, such as "pending" or an unknown status,
            // falls through to WARNING.
            StatusBadge(
                statusLabel(item.status),
                when (item.status.lowercase()) {
                    "approved" -> BadgeType.SUCCESS
                    "rejected" -> BadgeType.ERROR
                    else -> BadgeType.WARNING
                }
            )
        }

        // Approve / reject actions for pending items
        if (item.status.equals("pending", true)) {

            // The gap sits inside the pending branch, so cards without buttons end right after the
            // header row.
            Spacer(Modifier.height(12.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Clicking sends nothing yet. It only stores the action string, which makes the
                // dialog below appear on the next recomposition.
                OutlinedButton(
                    onClick = { notesDialogAction = "reject" },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = accentRed)
                ) { Text("Reject") }

                Button(
                    onClick = { notesDialogAction = "approve" },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = orangePrimary)
                ) { Text("Approve") }
            }
        }

        // Notes dialog
        if (notesDialogAction != null) {
            // Confirm and the title treat "approve" as approval and any other non-null value as
            // rejection. Blank notes, for example "   ", are sent as null. The dismiss request,
            // Cancel and Confirm all reset the action to null and the notes to empty, so text
            // typed in one dialog never carries into the next one.
            AlertDialog(
                onDismissRequest = { notesDialogAction = null; notes = "" },
                confirmButton = {
                    TextButton(onClick = {
                        if (notesDialogAction == "approve")
                            model.approve(item.id, notes.ifBlank { null })
                        else
                            model.reject(item.id, notes.ifBlank { null })

                        notesDialogAction = null
                        notes = ""
                    }) { Text("Confirm") }
                },
                dismissButton = {
                    TextButton(onClick = {
                        notesDialogAction = null
                        notes = ""
                    }) { Text("Cancel") }
                },
                title = {
                    Text(if (notesDialogAction == "approve") "Approve request" else "Reject request")
                },
                text = {
                    OutlinedTextField(
                        value = notes,
                        onValueChange = { notes = it },
                        label = { Text("Notes (optional)") },
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            )
        }
    }
}
