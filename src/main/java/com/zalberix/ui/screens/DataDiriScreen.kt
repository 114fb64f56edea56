package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.DetailRow
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.viewmodel.SensitiveDataViewModel

/** The employee's identity numbers, shown only after the password is entered again. */
@Composable
fun DataDiriScreen(onBack: () -> Unit, vm: SensitiveDataViewModel = viewModel()) {
    val data by vm.sensitiveData.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    var password by remember { mutableStateOf("") }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Data Diri", onBack)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            error?.let { InfoCallout(it, CalloutType.ERROR) }
            val shown = data
            if (shown == null) {
                Text("Masukkan password untuk melihat NIK, NPWP dan nomor BPJS.", style = MaterialTheme.typography.bodySmall, color = textSecondary)
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it; vm.clearError() },
                    label = { Text("Password") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                HRButton("Tampilkan Data", { vm.reveal(password) }, enabled = password.isNotBlank(), isLoading = isLoading)
            } else {
                HRCard {
                    Column(Modifier.padding(16.dp)) {
                        DetailRow(null, "NIK", shown.nik ?: "-")
                        DetailRow(null, "NPWP", shown.npwp ?: "-")
                        DetailRow(null, "BPJS Kesehatan", shown.bpjsKesehatanNumber ?: "-")
                        DetailRow(null, "BPJS Ketenagakerjaan", shown.bpjsKetenagakerjaanNumber ?: "-")
                    }
                }
                HRButton("Sembunyikan", { vm.hide(); password = "" })
            }
        }
    }
}
