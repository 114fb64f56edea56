/*
 * Renders a reimbursement claim form in Compose and hands a valid claim to
 * ReimbursementViewModel.submit, with or without a receipt file. A picked document goes through
 * copyUriToCache, which checks its type and size and copies it into the app cache. The screen
 * holds the resulting PickedReceipt and deletes its temp file when it is replaced, removed or
 * submitted successfully. Form fields live in remembered state, while the view model's isLoading,
 * error and submitResult flows drive the loading text, the error callout and navigation. Picker
 * millis are formatted in UTC twice: as yyyy-MM-dd for the API and as an Indonesian date for
 * display.
 */
package com.zalberix.ui.screens

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.FormScaffold
import com.zalberix.ui.components.HROutlinedButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.ReimbursementViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Ekstensi file bukti yang diterima (maks. 5 MB). */
private val RECEIPT_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "pdf")

/**
 * Validity is recomputed on each recomposition from title, amount and picked date, and the same
 * handleSubmit is used by the scaffold's submit button and by the receipt error's retry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AjukanReimbursementScreen(
    onBack: () -> Unit,
    onSuccess: () -> Unit,
    vm: ReimbursementViewModel = viewModel(),
) {
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // Acts as a one-shot event: the LaunchedEffect below clears it after handling, so the same
    // result is not processed twice.
    val submitResult by vm.submitResult.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Bukti pengeluaran opsional. Disalin ke file temp di cache.
    var receipt by remember { mutableStateOf<PickedReceipt?>(null) }
    var receiptError by remember { mutableStateOf<String?>(null) }
    // Picker results are copied straight away rather than keeping the Uri. On success, the
    // previous receipt's temp file is deleted before it is replaced, so repeated picks do not pile
    // up cache files. On failure, the current receipt is kept and only the error text is set.
    val pickReceipt = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            copyUriToCache(context, uri)
                .onSuccess { receipt?.file?.delete(); receipt = it; receiptError = null }
                .onFailure { receiptError = it.message ?: "Gagal memilih file" }
        }
    }

    var title by remember { mutableStateOf("") }
    var category by remember { mutableStateOf("Transportasi") }
    var categoryExpanded by remember { mutableStateOf(false) }
    var amountText by remember { mutableStateOf("") }
    val datePickerState = rememberDatePickerState()
    var showDatePicker by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }

    // Sukses → langsung kembali.
    LaunchedEffect(submitResult) {
        // On success, the temp file is deleted and the result is cleared before onSuccess
        // navigates away. A failure is only cleared, which leaves the form and receipt in place
        // for another attempt.
        submitResult?.let { result ->
            if (result.isSuccess) {
                receipt?.file?.delete()
                vm.clearSubmitResult()
                onSuccess()
            }
        }
        // Gagal: bersihkan hasil submit.
        submitResult?.let { result ->
            if (result.isFailure) vm.clearSubmitResult()
        }
    }

    val datePickerMs = datePickerState.selectedDateMillis
    // Non-numeric input cannot reach here, but an empty field or an overflowing value such as
    // twenty nines makes toLongOrNull return null, which becomes 0 and fails validation.
    val amountValue = amountText.toLongOrNull() ?: 0L
    // All three must hold; the category always has a value because it starts at the first option.
    val isFormValid = title.isNotBlank() && amountValue > 0 && datePickerMs != null

    // The validity check and the flag reset both happen here. An invalid tap only sets showError,
    // which turns on the per-field error styling and the summary message at the bottom.
    val handleSubmit = {
        if (isFormValid) {
            showError = false
            if (receipt != null) {
                // The receipt path also clears any earlier receipt error before submitting.
                submitWithReceipt(vm, amountValue, datePickerMs, { receiptError = it }, title, category, receipt)
            } else {
                vm.submit(title, category, amountValue, epochToApiDate(datePickerMs))
            }
        } else {
            showError = true
        }
    }

    FormScaffold(
        title = "Ajukan Reimbursement",
        onBack = onBack,
        submitLabel = "Kirim Pengajuan",
        isLoading = isLoading,
        canSubmit = isFormValid,
        onSubmit = handleSubmit,
    ) {
        error?.let { errMsg ->
            InfoCallout(type = CalloutType.ERROR, message = errMsg)
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Errors show only after a failed submit, and typing in the title or amount field clears
        // the flag again.
        val titleIsError = showError && title.isBlank()
        OutlinedTextField(
            value = title,
            onValueChange = { title = it; showError = false },
            label = { Text("Judul / Deskripsi Singkat") },
            modifier = Modifier.fillMaxWidth(),
            isError = titleIsError,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = orangePrimary,
                focusedLabelColor = orangePrimary,
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))

        ExposedDropdownMenuBox(
            expanded = categoryExpanded,
            onExpandedChange = { categoryExpanded = it },
        ) {
            // The field is read-only and its onValueChange ignores input, so the category changes
            // only through the menu items.
            OutlinedTextField(
                value = category,
                onValueChange = {},
                label = { Text("Kategori") },
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = categoryExpanded) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = orangePrimary,
                    focusedLabelColor = orangePrimary,
                ),
                modifier = Modifier.fillMaxWidth().menuAnchor(),
                shape = RoundedCornerShape(8.dp),
            )
            ExposedDropdownMenu(expanded = categoryExpanded, onDismissRequest = { categoryExpanded = false }) {
                // The first entry matches the initial category value.
                listOf("Transportasi", "Makan", "Kesehatan", "Akomodasi", "Lainnya").forEach { cat ->
                    DropdownMenuItem(
                        text = { Text(cat) },
                        onClick = { category = cat; categoryExpanded = false },
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        val amountIsError = showError && amountValue <= 0
        // Each edit is accepted only if every character is a digit, so pasted text with separators
        // or a minus sign is dropped whole. The empty string passes, which lets the field be
        // cleared.
        OutlinedTextField(
            value = amountText,
            onValueChange = { v -> if (v.all { ch -> ch.isDigit() }) { amountText = v; showError = false } },
            label = { Text("Jumlah (IDR)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            isError = amountIsError,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = orangePrimary,
                focusedLabelColor = orangePrimary,
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))

        // DatePicker trigger
        val dateIsError = showError && datePickerMs == null
        val dateDisplay = epochToDisplay(datePickerMs)
        // The field is disabled so that it takes no text input and leaves taps to the clickable
        // modifier, which opens the dialog. The disabled colours are overridden so it looks like
        // an active field and turns red on a date error.
        OutlinedTextField(
            value = dateDisplay,
            onValueChange = {},
            label = { Text("Tanggal Pengeluaran") },
            enabled = false,
            readOnly = true,
            trailingIcon = {
                Icon(Icons.Filled.DateRange, contentDescription = null, tint = orangePrimary)
            },
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showDatePicker = true },
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = MaterialTheme.colorScheme.onSurface,
                disabledBorderColor = if (dateIsError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.outline,
                disabledTrailingIconColor = orangePrimary,
                disabledLabelColor = if (dateIsError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))

        // Bukti pengeluaran — opsional
        Text("Bukti Pengeluaran (Opsional)", style = MaterialTheme.typography.labelLarge, color = textSecondary)
        Spacer(modifier = Modifier.height(8.dp))
        // The file button and the format hint appear only while nothing is picked; once a receipt
        // exists, its card with a remove button replaces them.
        if (receipt == null) {
            HROutlinedButton(
                text = "Pilih File Bukti",
                onClick = { pickReceipt.launch(arrayOf("image/*", "application/pdf")) },
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text("JPG, PNG, WebP, atau PDF — maks 5 MB", style = MaterialTheme.typography.labelSmall, color = textTertiary)
        } else {
            HRCard {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Icon(Icons.Filled.AttachFile, contentDescription = null, tint = orangePrimary)
                    Column(modifier = Modifier.weight(1f)) {
                        Text(receipt!!.displayName, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
                        // The size comes from the provider when it reported one, otherwise from
                        // the copied file's length.
                        Text(formatFileSize(receipt!!.sizeBytes), style = MaterialTheme.typography.labelSmall, color = textTertiary)
                    }
                    // Removing the receipt deletes its cached copy and clears any receipt error.
                    IconButton(onClick = { receipt?.file?.delete(); receipt = null; receiptError = null }) {
                        Icon(Icons.Filled.Close, contentDescription = "Hapus bukti")
                    }
                }
            }
        }
        // Selama mengirim klaim beserta bukti, teks status ditampilkan.
        if (isLoading && receipt != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Text("Mengunggah bukti…", style = MaterialTheme.typography.labelSmall, color = textSecondary)
        }
        // Gagal memilih/membaca/mengunggah bukti → error dengan aksi ulang.
        receiptError?.let { msg ->
            Spacer(modifier = Modifier.height(8.dp))
            // Retry depends on state. With a receipt held, it resubmits through handleSubmit,
            // which checks validity again; without one, it reopens the file picker.
            ErrorState(
                title = "Gagal mengunggah bukti",
                message = msg,
                onRetry = {
                    if (receipt != null) {
                        handleSubmit()
                    } else {
                        pickReceipt.launch(arrayOf("image/*", "application/pdf"))
                    }
                },
            )
        }

        if (showError) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                "Semua field wajib diisi dan jumlah harus lebih dari 0",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.error,
            )
        }

    }

    // DatePicker dialog
    if (showDatePicker) {
        // Both buttons only close the dialog. The date lives in datePickerState as the user picks,
        // so cancelling does not undo a selection.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = { showDatePicker = false }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text("Batal") }
            },
        ) { DatePicker(state = datePickerState) }
    }
}

// ── Date helpers ──────────────────────────────────────────────────────────────

private fun epochToApiDate(epochMs: Long?): String {
    // With the date missing this returns an empty string, but the screen calls it only after
    // validation has ensured a date exists.
    if (epochMs == null) return ""
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // Picker millis are midnight UTC of the chosen day, so formatting in UTC keeps that day. In a
    // zone behind UTC, local formatting would show the previous day.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(epochMs))
}

/**
 * Formats the picked day with Indonesian month abbreviations in UTC, for the same day-keeping
 * reason as the API format. With no date it returns an empty string, so the field shows only its
 * label.
 */
private fun epochToDisplay(epochMs: Long?): String {
    if (epochMs == null) return ""
    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.forLanguageTag("id-ID"))
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(epochMs))
}

// ── Bukti pengeluaran — picker & submit helper ────────────────────────────────

private fun submitWithReceipt(
    vm: ReimbursementViewModel,
    amount: Long,
    datePickerMs: Long?,
    setReceiptError: (String?) -> Unit,
    title: String,
    category: String,
    receipt: PickedReceipt?,
) {
    setReceiptError(null)
    vm.submit(title, category, amount, epochToApiDate(datePickerMs), receipt?.file)
}

/**
 * Reads the display name and size from the provider, picks an extension, validates the type and
 * size, and then copies the bytes to a timestamped file in cacheDir. Every failure returns a
 * Result carrying a user-facing message, and the copied file is deleted on failure paths after it
 * is written.
 */
private fun copyUriToCache(context: Context, uri: Uri): Result<PickedReceipt> {
    val resolver = context.contentResolver
    var name: String? = null
    // A value of -1 means the provider gave no size, which skips the early size check.
    var size = -1L
    resolver.query(uri, null, null, null, null)?.use { c ->
        val nameIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIdx = c.getColumnIndex(OpenableColumns.SIZE)
        if (c.moveToFirst()) {
            if (nameIdx >= 0) name = c.getString(nameIdx)
            if (sizeIdx >= 0) size = c.getLong(sizeIdx)
        }
    }
    val mime = resolver.getType(uri).orEmpty()
    // The extension comes from the display name first. With no dot, substringAfterLast yields an
    // empty string and the MIME type is mapped instead, so "IMG" with image/png becomes png.
    val ext = name?.substringAfterLast('.', "")?.lowercase().orEmpty().ifBlank {
        when (mime) { "image/jpeg" -> "jpg"; "image/png" -> "png"; "image/webp" -> "webp"; "application/pdf" -> "pdf"; else -> "" }
    }
    // Both checks apply. The extension must be in the allowed set, and a reported MIME type must
    // be PDF or some image type. An unknown (empty) MIME type is allowed only when the extension
    // alone qualifies.
    if (ext !in RECEIPT_EXTENSIONS || (mime.isNotEmpty() && mime != "application/pdf" && !mime.startsWith("image/"))) {
        return Result.failure(Exception("Format file harus JPG, PNG, WebP, atau PDF"))
    }
    // The limit is 5 × 1024 × 1024 = 5,242,880 bytes. This check can reject early only when the
    // provider reported a size.
    if (size > 5 * 1024 * 1024) return Result.failure(Exception("Ukuran file maksimal 5 MB"))
    val temp = File(context.cacheDir, "receipt_${System.currentTimeMillis()}.${ext.ifBlank { "bin" }}")
    return try {
        // A null stream ends the function with a failure before any file is created, so there is
        // nothing to clean up.
        resolver.openInputStream(uri)?.use { input -> temp.outputStream().use { output -> input.copyTo(output) } }
            ?: return Result.failure(Exception("File tidak bisa dibaca"))
        val actual = temp.length()
        // The copied length is checked again because the provider may have reported no size.
        if (actual > 5 * 1024 * 1024) { temp.delete(); return Result.failure(Exception("Ukuran file maksimal 5 MB")) }
        Result.success(PickedReceipt(temp, name ?: temp.name, if (size >= 0) size else actual))
    } catch (e: Exception) {
        temp.delete()
        // Any I/O error is replaced by a generic message after removing the partial copy.
        Result.failure(Exception("Gagal membaca file bukti"))
    }
}

/**
 * Sizes of at least 1 MiB show one decimal, so 1,572,864 bytes reads "1.5 MB". Smaller sizes are
 * rounded to whole KB, so 512,000 bytes reads "500 KB" and 1,023 bytes reads "1 KB".
 */
private fun formatFileSize(bytes: Long): String =
    if (bytes >= 1024 * 1024) "%.1f MB".format(Locale.getDefault(), bytes / (1024f * 1024f))
    else "%.0f KB".format(Locale.getDefault(), bytes / 1024f)
