/*
 * Shows a loan application form and submits it through LoanViewModel. The field values live in
 * local Compose state. Pressing the button checks them in a fixed order, and only when every check
 * passes does it build a CreateLoanRequest for vm.createLoan. The view model's createResult flow
 * drives a LaunchedEffect that either calls onSuccess or shows the error message. isLoading
 * disables the button and changes its label while a request is running.
 */
package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.data.api.model.CreateLoanRequest
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.viewmodel.LoanViewModel

/**
 * ExposedDropdownMenuBox and menuAnchor are experimental Material 3 APIs, so the opt-in is
 * required.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AjukanPinjamanScreen(
    onBack: () -> Unit,
    onSuccess: () -> Unit = {},
    vm: LoanViewModel = viewModel()
) {
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    // A null value means there is no outcome waiting to be handled; a non-null Result holds the
    // outcome of the last createLoan call.
    val createResult by vm.createResult.collectAsStateWithLifecycle()

    var loanType by remember { mutableStateOf("") }
    var principalAmount by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    var requestedMonths by remember { mutableStateOf("") }
    // Shown as an error callout at the top of the form. It is cleared on each button press and set
    // either by validation or by a failed createResult.
    var formError by remember { mutableStateOf<String?>(null) }

    // The visible label chosen here is sent unchanged as loanType in the request.
    val loanTypes = listOf("KTA (Kredit Tanpa Agunan)", "BPJS Kesehatan", "Darurat", "Renovasi", "Pendidikan", "Lainnya")
    var loanTypeExpanded by remember { mutableStateOf(false) }

    // Keyed on createResult, so it runs again whenever the flow emits a new value. Both branches
    // call clearCreateResult after reading the result, and on success that happens before
    // onSuccess is invoked.
    LaunchedEffect(createResult) {
        createResult?.let { result ->
            if (result.isSuccess) {
                vm.clearCreateResult()
                onSuccess()
            } else {
                // If the exception has no message, formError becomes null and no callout is shown.
                formError = result.exceptionOrNull()?.message
                vm.clearCreateResult()
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        BinaTopBar(title = "Ajukan Pinjaman", onBack = onBack)

        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            formError?.let {
                InfoCallout(message = it, type = CalloutType.ERROR)
            }

            // Loan type dropdown
            ExposedDropdownMenuBox(
                expanded = loanTypeExpanded,
                onExpandedChange = { loanTypeExpanded = it }
            ) {
                // The field is read-only and ignores typing, so loanType can only be changed by
                // picking a menu item. menuAnchor places the menu against this field.
                OutlinedTextField(
                    value = loanType,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth().menuAnchor(),
                    enabled = true,
                    readOnly = true,
                    label = { Text("Jenis Pinjaman") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = loanTypeExpanded) },
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary, focusedLabelColor = orangePrimary)
                )
                // Picking an item stores its label and closes the menu; tapping outside only
                // closes it.
                ExposedDropdownMenu(expanded = loanTypeExpanded, onDismissRequest = { loanTypeExpanded = false }) {
                    loanTypes.forEach { type ->
                        DropdownMenuItem(
                            text = { Text(type) },
                            onClick = { loanType = type; loanTypeExpanded = false }
                        )
                    }
                }
            }

            // Any non-digit characters are dropped as the user types, so a pasted "1.500.000"
            // becomes "1500000". A value too large for Long makes toLongOrNull return null later,
            // which is reported as an invalid amount.
            OutlinedTextField(
                value = principalAmount,
                onValueChange = { principalAmount = it.filter { c -> c.isDigit() } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Jumlah Pinjaman") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary, focusedLabelColor = orangePrimary)
            )

            // The same digit filter applies here, so "12a" becomes "12". The 1–60 range is checked
            // only when the button is pressed.
            OutlinedTextField(
                value = requestedMonths,
                onValueChange = { requestedMonths = it.filter { c -> c.isDigit() } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Tenor (bulan)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary, focusedLabelColor = orangePrimary)
            )

            OutlinedTextField(
                value = reason,
                onValueChange = { reason = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Alasan Pinjaman") },
                minLines = 3,
                maxLines = 5,
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = orangePrimary, focusedLabelColor = orangePrimary)
            )
        }

        // Only the first failing check sets formError. For example, a tenor of "0" or "61" gives
        // the tenor message even when the reason is also empty.
        HRButton(
            text = if (isLoading) "Mengirim..." else "Ajukan Pinjaman",
            onClick = {
                formError = null
                val amount = principalAmount.toLongOrNull()
                val months = requestedMonths.toIntOrNull()
                when {
                    loanType.isBlank() -> formError = "Pilih jenis pinjaman"
                    amount == null || amount < 1L -> formError = "Masukkan jumlah pinjaman yang valid"
                    months == null || months < 1 || months > 60 -> formError = "Tenor harus antara 1–60 bulan"
                    // An empty or whitespace-only reason gets its own message. A reason such as "
                    // ab  " passes this check but fails the trimmed-length check below, and only
                    // the trimmed text is sent.
                    reason.isBlank() -> formError = "Masukkan alasan pinjaman (minimal 5 karakter)"
                    reason.trim().length < 5 -> formError = "Alasan minimal 5 karakter"
                    else -> vm.createLoan(CreateLoanRequest(
                        loanType = loanType,
                        principalAmount = amount,
                        reason = reason.trim(),
                        requestedMonths = months
                    ))
                }
            },
            modifier = Modifier.padding(16.dp),
            enabled = !isLoading
        )
    }
}
