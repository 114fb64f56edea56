/*
 * Shows an employee's payroll slips only after the user passes a password check or a biometric
 * prompt, then lists the slips with year and month filters and a total take-home amount.
 * Verification is driven by the view model's verifyResult and requiresBiometric flows, which flip
 * the local isVerified flag. Until that flag is true, only the password dialog is composed and the
 * function returns early. After verification it collects slips, error and paging state from the
 * same view model, narrows the slips to the chosen year and month, and renders them as cards with
 * load, refresh, load-more and share actions.
 */
package com.zalberix.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.data.api.model.PayrollSlipDto
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRButton
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.SkeletonListScreen
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.SlipGajiViewModel
import com.zalberix.util.BiometricHelper
import com.zalberix.util.toRupiah
import java.util.Calendar
import kotlin.math.abs

/**
 * Takes an onBack callback, which is used by the dialog's dismiss and cancel actions and by the
 * top bar, and a view model that defaults to the one scoped by viewModel().
 */
@Composable
fun SlipGajiScreen(onBack: () -> Unit, vm: SlipGajiViewModel = viewModel()) {
    val context = LocalContext.current

    // Verification lives only in this remembered state and is not read back from the view model,
    // so it lasts only as long as this composition.
    var isVerified        by remember { mutableStateOf(false) }
    var passwordInput     by remember { mutableStateOf("") }
    var showPassword      by remember { mutableStateOf(false) }
    var passwordError     by remember { mutableStateOf(false) }
    // A null verifyResult means no password check is waiting to be handled; true or false is the
    // answer to the last verifyPassword call.
    val verifyResult      by vm.verifyResult.collectAsStateWithLifecycle()
    val isLoading         by vm.isLoading.collectAsStateWithLifecycle()
    val requiresBiometric by vm.requiresBiometric.collectAsStateWithLifecycle()
    // The biometric prompt is launched at most once per composition, even if requiresBiometric
    // later changes again.
    var biometricAttempted by remember { mutableStateOf(false) }
    var biometricError     by remember { mutableStateOf<String?>(null) }

    // Handle verification result
    LaunchedEffect(verifyResult) {
        // The result is cleared after each handled case. The effect restarts only when its key
        // changes, so two wrong passwords in a row would otherwise show the error only once.
        when (verifyResult) {
            true  -> { isVerified = true; vm.clearVerifyResult() }
            false -> { passwordError = true; vm.clearVerifyResult() }
            null  -> Unit
        }
    }

    // Handle biometric flow
    LaunchedEffect(requiresBiometric) {
        // The prompt opens only when the view model asks for biometrics, no attempt has been made
        // yet, and the user is not already verified. If the context is not a FragmentActivity or
        // biometrics are unavailable, nothing happens and the password dialog stays as the only
        // way in.
        if (requiresBiometric && !biometricAttempted && !isVerified) {
            biometricAttempted = true
            val activity = context as? FragmentActivity
            if (activity != null && BiometricHelper.isAvailable(context)) {
                BiometricHelper.authenticate(
                    activity = activity,
                    title = "Verifikasi Biometrik",
                    subtitle = "Verifikasi identitas Anda untuk melihat slip gaji",
                    onSuccess = { isVerified = true },
                    onError = { msg -> biometricError = msg }
                )
            }
        }
    }

    // Password dialog
    if (!isVerified) {
        // Confirm sends the typed password to the view model, and the outcome comes back through
        // verifyResult above. The button is disabled while loading so the same password cannot be
        // sent twice, and it shows a small spinner in place of its label meanwhile.
        AlertDialog(
            onDismissRequest = onBack,
            confirmButton = {
                Button(
                    onClick = { if (passwordInput.isNotBlank()) vm.verifyPassword(passwordInput) },
                    enabled = passwordInput.isNotBlank() && !isLoading,
                    colors = ButtonDefaults.buttonColors(containerColor = orangePrimary)
                ) {
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
                    } else {
                        Text("Konfirmasi")
                    }
                }
            },
            dismissButton = { TextButton(onClick = onBack) { Text("Batal") } },
            title = { Text("Verifikasi Password") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    Text(
                        "Slip gaji bersifat rahasia. Masukkan password Anda untuk melanjutkan.",
                        style = MaterialTheme.typography.bodySmall,
                        color = textSecondary
                    )
                    // A failed or cancelled biometric attempt leaves its message here, above the
                    // password field, and the user can still verify by password.
                    biometricError?.let {
                        Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
                    }
                    OutlinedTextField(
                        value = passwordInput,
                        onValueChange = { passwordInput = it; passwordError = false },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Password") },
                        supportingText = if (passwordError) {{ Text("Password tidak sesuai") }} else null,
                        isError = passwordError,
                        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                        trailingIcon = {
                            IconButton(onClick = { showPassword = !showPassword }) {
                                Icon(if (showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null)
                            }
                        },
                        shape = RoundedCornerShape(8.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = orangePrimary,
                            focusedLabelColor  = orangePrimary
                        )
                    )
                }
            }
        )
        // Nothing below, including the slip flows and filter state, is composed until the user is
        // verified.
        return
    }

    // ── Main slip gaji content ─────────────────────────────────────────────────

    val allSlips  by vm.slips.collectAsStateWithLifecycle()
    val error     by vm.error.collectAsStateWithLifecycle()
    val hasMore   by vm.hasMorePages.collectAsStateWithLifecycle()

    // The year filter starts at the device's current calendar year. The month filter starts at
    // null, which means all months of that year.
    var selectedYear  by remember { mutableIntStateOf(Calendar.getInstance().get(Calendar.YEAR)) }
    var selectedMonth by remember { mutableStateOf<Int?>(null) }  // null = All Months

    // Years present in server data, falling back to the selected year and the one before
    val availableYears = allSlips
        .mapNotNull { it.periodYear ?: it.periodLabel?.substringAfterLast('/')?.trimEnd()?.toIntOrNull() }
        .distinct().sorted()
        .ifEmpty { listOf(selectedYear - 1, selectedYear) }

    // Slips for selected year
    val slipsForYear = remember(allSlips, selectedYear) {
        // Uses the same year rule as availableYears. Slips whose year cannot be derived never
        // match any year, so they are never listed.
        allSlips.filter {
            (it.periodYear ?: it.periodLabel?.substringAfterLast('/')?.trimEnd()?.toIntOrNull()) == selectedYear
        }
    }

    // Months available within slipsForYear
    val availableMonths = remember(slipsForYear) {
        // Month chips come only from periodMonth. Slips with a null month still appear under
        // "Semua Bulan" but have no chip of their own.
        slipsForYear.mapNotNull { it.periodMonth }.distinct().sorted()
    }

    // Filtered slips based on selected month
    val displaySlips = remember(slipsForYear, selectedMonth) {
        // Recomputed only when the year's slips or the chosen month change.
        if (selectedMonth != null) slipsForYear.filter { it.periodMonth == selectedMonth }
        else slipsForYear
    }

    // Each netSalary is converted with toLong before summing, and the sum covers only the slips
    // currently displayed, so it follows both filters.
    val totalTakeHomePay = remember(displaySlips) { displaySlips.sumOf { it.netSalary.toLong() } }

    Column(modifier = Modifier.fillMaxSize()) {
        BinaTopBar(title = "Slip Gaji", onBack = onBack)

        // ── Year filter row ────────────────────────────────────────────────────
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Picking a year also resets the month to all, because the previously chosen month may
            // have no slips in the new year.
            items(availableYears) { year ->
                FilterChip(
                    selected = year == selectedYear,
                    onClick = { selectedYear = year; selectedMonth = null },
                    label = { Text(year.toString()) }
                )
            }
        }

        // ── Month filter row (only shown when year has slips) ──────────────────
        if (availableMonths.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // This chip is selected whenever selectedMonth is null, which is also the state
                // after any year change.
                item {
                    FilterChip(
                        selected = selectedMonth == null,
                        onClick = { selectedMonth = null },
                        label = { Text("Semua Bulan") },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = orangePrimary,
                            selectedLabelColor = Color.White
                        )
                    )
                }
                items(availableMonths) { month ->
                    FilterChip(
                        selected = selectedMonth == month,
                        onClick = { selectedMonth = month },
                        label = { Text(slipMonthShortName(month)) }
                    )
                }
            }
        }

        // ── KPI Card ──────────────────────────────────────────────────────────
        HRCard(
            modifier = Modifier.padding(horizontal = 16.dp),
            brush = Brush.horizontalGradient(listOf(orangePrimary, orangePrimary))
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // For 2024 with month 3 selected, the caption reads "Total Take Home Pay 2024 –
                // Mar". The !! is needed because a delegated var cannot be smart-cast after the
                // null check.
                val monthSuffix = if (selectedMonth != null) " – ${slipMonthShortName(selectedMonth!!)}" else ""
                Text("Total Take Home Pay $selectedYear$monthSuffix", style = MaterialTheme.typography.bodySmall, color = textTertiary)
                Spacer(Modifier.height(4.dp))
                Text(totalTakeHomePay.toRupiah(), style = MaterialTheme.typography.headlineMedium, color = orangePrimary, fontWeight = FontWeight.Bold)
            }
        }

        Spacer(Modifier.height(12.dp))

        // Branch order matters. The skeleton shows only during a load with nothing loaded yet, and
        // the error view shows only when nothing is loaded. The empty state checks allSlips, not
        // displaySlips, so a filter that matches nothing falls through to the list branch and
        // shows an empty list.
        when {
            isLoading && allSlips.isEmpty() -> SkeletonListScreen()

            allSlips.isEmpty() && error != null -> ErrorState(
                message = error ?: "Gagal memuat slip gaji",
                onRetry = { vm.clearError(); vm.load() },
                modifier = Modifier.weight(1f)
            )

            allSlips.isEmpty() -> EmptyState(
                title = "Belum ada data",
                subtitle = "Belum ada slip gaji untuk periode ini",
                modifier = Modifier.weight(1f)
            )

            else -> {
                Column(modifier = Modifier.weight(1f)) {
                    // Pulling calls vm.load(). The refresh indicator is tied to the shared
                    // isLoading flag, so it also shows while a next page is loading.
                    PullToRefreshBox(
                        isRefreshing = isLoading,
                        onRefresh = { vm.load() },
                        modifier = Modifier.weight(1f),
                        state = rememberPullToRefreshState()
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Lists the filtered slips in reverse of the order the view model
                            // holds them.
                            items(displaySlips.reversed()) { slip ->
                                HRCard(modifier = Modifier.fillMaxWidth()) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            slip.periodLabel ?: "-",
                                            style = MaterialTheme.typography.titleSmall,
                                            color = MaterialTheme.colorScheme.onSurface,
                                            modifier = Modifier.weight(1f)
                                        )
                                        // Sends the slip as plain text through the system share
                                        // chooser, titled with the slip's period label, or "-"
                                        // when there is none.
                                        IconButton(onClick = {
                                            val text = buildSlipShareText(slip)
                                            val intent = Intent(Intent.ACTION_SEND).apply {
                                                type = "text/plain"
                                                putExtra(Intent.EXTRA_TEXT, text)
                                            }
                                            context.startActivity(Intent.createChooser(intent, "Slip Gaji - ${slip.periodLabel ?: "-"}"))
                                        }) {
                                            Icon(Icons.Default.Share, contentDescription = "Bagikan slip", tint = orangePrimary)
                                        }
                                    }
                                    // Deductions are passed as negative amounts so GajiRow prints
                                    // them with a leading minus. Each deduction row appears only
                                    // when its amount is above zero.
                                    Spacer(Modifier.height(8.dp))
                                    // Gaji Bruto
                                    GajiRow("Gaji Bruto", slip.grossSalary.toLong(), MaterialTheme.colorScheme.onSurface)
                                    // PPh21
                                    if (slip.pph21TerAmount > 0) GajiRow("PPh21", -slip.pph21TerAmount.toLong(), MaterialTheme.colorScheme.error)
                                    // BPJS
                                    if (slip.bpjsEmployeeAmount > 0) GajiRow("BPJS", -slip.bpjsEmployeeAmount.toLong(), MaterialTheme.colorScheme.error)
                                    HorizontalDivider(Modifier.padding(vertical = 4.dp))
                                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                        Text("Take Home Pay", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold)
                                        // Take-home pay is netSalary as delivered on the slip; it
                                        // is not recomputed from gross pay minus the rows above.
                                        Text(slip.netSalary.toLong().toRupiah(), style = MaterialTheme.typography.bodyMedium, color = orangePrimary, fontWeight = FontWeight.Bold)
                                    }
                                }
                            }
                        }
                    }
                    // New pages from loadNextPage arrive in allSlips, so the year list, month
                    // chips, list and total are all derived again from the larger set. The button
                    // is disabled and relabelled "Memuat..." while any load runs.
                    if (hasMore) HRButton(text = if (isLoading) "Memuat..." else "Muat Lebih Banyak", onClick = { vm.loadNextPage() }, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), enabled = !isLoading)
                }
            }
        }
    }
}

/**
 * Formats the sign apart from the magnitude, so -150000 is shown as "-" followed by toRupiah
 * applied to 150000.
 */
@Composable
private fun GajiRow(label: String, amount: Long, color: Color) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(label, style = MaterialTheme.typography.bodySmall, color = textSecondary)
        Text((if (amount < 0) "-" else "") + abs(amount).toRupiah(), style = MaterialTheme.typography.bodySmall, color = color, fontWeight = FontWeight.Medium)
    }
}

/**
 * Maps 1 to 12 to short Indonesian month names. Any other value, for example 13, is shown as its
 * plain number.
 */
private fun slipMonthShortName(month: Int) = when (month) {
    1 -> "Jan"; 2 -> "Feb"; 3 -> "Mar"; 4 -> "Apr"; 5 -> "Mei"; 6 -> "Jun"
    7 -> "Jul"; 8 -> "Ags"; 9 -> "Sep"; 10 -> "Okt"; 11 -> "Nov"; 12 -> "Des"
    else -> month.toString()
}

/**
 * Produces the shared text with plain whole numbers and no rupiah formatting. Unlike the card, it
 * always includes the PPh21 and BPJS lines, even when they are zero. The closing rule is appended
 * without a trailing newline.
 */
private fun buildSlipShareText(slip: PayrollSlipDto): String = buildString {
    appendLine("=== Slip Gaji ===")
    appendLine("Periode  : ${slip.periodLabel ?: "-"}")
    appendLine("Bruto    : ${slip.grossSalary.toLong()}")
    appendLine("PPh21    : ${slip.pph21TerAmount.toLong()}")
    appendLine("BPJS     : ${slip.bpjsEmployeeAmount.toLong()}")
    appendLine("Take Home: ${slip.netSalary.toLong()}")
    append("=================")
}
