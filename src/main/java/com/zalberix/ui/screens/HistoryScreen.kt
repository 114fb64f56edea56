package com.zalberix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.data.api.model.AttendanceLogDto
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.CalloutType
import com.zalberix.ui.components.DetailRow
import com.zalberix.ui.components.EmptyState
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.HROutlinedButton
import com.zalberix.ui.components.InfoCallout
import com.zalberix.ui.viewmodel.AttendanceViewModel
import com.zalberix.util.DateTimeUtils
import java.time.LocalDate

/** The attendance logs of one day, and a correction request for any of them. */
@Composable
fun HistoryScreen(onNavigateBack: () -> Unit, vm: AttendanceViewModel = viewModel()) {
    val logs by vm.logsForDate.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val correctionResult by vm.correctionResult.collectAsStateWithLifecycle()
    var date by remember { mutableStateOf(LocalDate.now()) }
    var correcting by remember { mutableStateOf<AttendanceLogDto?>(null) }

    LaunchedEffect(date) { vm.loadLogsForDate(date.toString()) }

    Column(Modifier.fillMaxSize()) {
        BinaTopBar("Riwayat Absensi", onNavigateBack)
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { date = date.minusDays(1) }) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Hari sebelumnya") }
            Text(DateTimeUtils.toDisplayDate(date.toString()), fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            IconButton(onClick = { date = date.plusDays(1) }) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Hari berikutnya") }
        }
        if (correctionResult?.isSuccess == true) InfoCallout("Koreksi absensi diajukan.", CalloutType.SUCCESS, Modifier.padding(16.dp))
        error?.let { InfoCallout(it, CalloutType.ERROR, Modifier.padding(16.dp)) }
        if (logs.isEmpty()) {
            EmptyState("Tidak ada absensi", "Belum ada catatan absensi pada tanggal ini", Modifier.weight(1f))
        } else {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(logs) { log ->
                    HRCard {
                        Column(Modifier.padding(16.dp)) {
                            DetailRow(null, "Masuk", DateTimeUtils.toDateTime(log.clockInAt))
                            DetailRow(null, "Keluar", DateTimeUtils.toDateTime(log.clockOutAt))
                            HROutlinedButton("Ajukan Koreksi") { vm.clearCorrectionResult(); correcting = log }
                        }
                    }
                }
            }
        }
    }

    correcting?.let { log -> CorrectionDialog(log, date, vm) { correcting = null } }
}

/** Times are entered as HH:mm on the log's date; the check-out time is optional. */
@Composable
private fun CorrectionDialog(log: AttendanceLogDto, date: LocalDate, vm: AttendanceViewModel, onClose: () -> Unit) {
    var clockIn by remember { mutableStateOf(log.clockInAt?.substringAfter('T')?.take(5).orEmpty()) }
    var clockOut by remember { mutableStateOf(log.clockOutAt?.substringAfter('T')?.take(5).orEmpty()) }
    var reason by remember { mutableStateOf("") }
    val timePattern = Regex("\\d{2}:\\d{2}")
    val valid = timePattern.matches(clockIn) && (clockOut.isBlank() || timePattern.matches(clockOut)) && reason.isNotBlank()
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(enabled = valid, onClick = {
                vm.submitCorrection(log.id, "${date}T$clockIn:00", clockOut.ifBlank { null }?.let { "${date}T$it:00" }, reason.trim())
                onClose()
            }) { Text("Kirim") }
        },
        dismissButton = { TextButton(onClick = onClose) { Text("Batal") } },
        title = { Text("Koreksi Absensi") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(clockIn, { clockIn = it }, label = { Text("Jam masuk (HH:mm)") }, singleLine = true)
                OutlinedTextField(clockOut, { clockOut = it }, label = { Text("Jam keluar (HH:mm)") }, singleLine = true)
                OutlinedTextField(reason, { reason = it }, label = { Text("Alasan") })
            }
        },
    )
}
