/*
 * Fills in a reimbursement claim and attaches a receipt through a simulated file pick. PickedFiles
 * is registered as a content provider that answers name, size and type queries for a given URI.
 * pick serves 2048 bytes for that URI and returns it as the picker's result. A PNG receipt is sent
 * and kept by the server, which the test checks by reading the stored claim's JSON from
 * standIn.baseUrl; a text file is refused.
 */
package com.zalberix

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import java.io.ByteArrayInputStream
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ReimbursementsTest : AppTest() {

    /** A document provider that names and types its 2 KB files, as the system file picker hands them over. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "text/plain"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, 2048)) }
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * The provider and the input stream are registered before the picker button is clicked, so the
     * returned URI resolves when the screen reads it. The button's result request is then answered
     * with RESULT_OK.
     */
    private fun pick(name: String) {
        val uri = Uri.parse("content://com.zalberix.test.files/$name")
        Robolectric.setupContentProvider(PickedFiles::class.java, uri.authority)
        // 2048 bytes whose values count up and wrap at the byte range, matching the size the
        // provider reports.
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(2048) { it.toByte() }))
        click("Pilih File Bukti")
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun fillForm(title: String) {
        openMenu("Reimbursement")
        rule.onNode(hasText("Ajukan Reimbursement") and hasClickAction()).performClick()
        type("Judul / Deskripsi Singkat", title)
        type("Jumlah (IDR)", "185000")
        rule.onNode(hasText("Tanggal Pengeluaran") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Clickable day nodes whose text contains " 15, "; more than one can exist, so the first
        // one actually displayed is clicked.
        val days = rule.onAllNodes(hasText(" 15, ", substring = true) and hasClickAction())
        days.fetchSemanticsNodes().indices.map { days[it] }.first { runCatching { it.assertIsDisplayed() }.isSuccess }
            .performSemanticsAction(SemanticsActions.OnClick)
        click("OK")
    }

    @Test
    fun aClaimWithAReceiptIsSentListedAndOpened() {
        fillForm("Taksi ke bandara")
        pick("struk.png")
        waitForText("struk.png")
        click("Kirim Pengajuan")
        waitForText("Total Reimbursement Disetujui")
        // The claim is found by title through the repository to get its id.
        val claim = call { com.zalberix.data.repository.ReimbursementRepository().getClaims() }.getOrThrow().data!!.first { it.title == "Taksi ke bandara" }
        val stored = URL(standIn.baseUrl + "me/reimbursements/${claim.id}").readText()
        // The stored name starts with "receipt_" rather than the picked name, and the size is the
        // 2048 bytes sent.
        assertTrue(stored, stored.contains("\"receipt_file_name\":\"receipt_") && stored.contains("\"receipt_size_bytes\":2048"))
        click("Taksi ke bandara")
        waitForText("Detail Reimbursement")
        waitForText("Rp 185.000")
    }

    @Test
    fun aReceiptThatIsNotAnImageOrPdfIsRefused() {
        fillForm("Parkir")
        // The provider types a ".txt" file as "text/plain", which the upload refuses with the
        // format message.
        pick("catatan.txt")
        waitForText("Gagal mengunggah bukti")
        waitForText("Format file harus JPG, PNG, WebP, atau PDF")
    }
}
