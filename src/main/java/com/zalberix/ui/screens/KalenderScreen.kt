/*
 * Shows a month calendar built from holidays and shift assignments that KalenderViewModel exposes
 * as flows, along with its loading and error state. The shown month and year are Compose state.
 * Changing them rebuilds the day grid, the day-to-holiday map and the shift list, each filtered by
 * a year-month prefix matched against the item's date string. A Crossfade switches between
 * skeleton, error and content views depending on whether holidays have arrived. The content view
 * sits inside pull-to-refresh that calls vm.load(). It draws a seven-column grid, a holiday agenda
 * and, when any exist, the month's shifts.
 */
package com.zalberix.ui.screens

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalberix.ui.components.BinaTopBar
import com.zalberix.ui.components.ErrorState
import com.zalberix.ui.components.HRCard
import com.zalberix.ui.components.SkeletonDetailScreen
import com.zalberix.ui.theme.accentBlue
import com.zalberix.ui.theme.accentBlueLight
import com.zalberix.ui.theme.accentRed
import com.zalberix.ui.theme.MotionDuration
import com.zalberix.ui.theme.motionTween
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.textTertiary
import com.zalberix.ui.viewmodel.KalenderViewModel
import java.util.Calendar

/**
 * onBack is handed to the top bar. vm defaults to the ViewModel scoped to the current owner, so it
 * survives recomposition and configuration changes.
 */
@Composable
fun KalenderScreen(onBack: () -> Unit, vm: KalenderViewModel = viewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // emission triggers recomposition.
    val holidays by vm.holidays.collectAsStateWithLifecycle()
    val shiftAssignments by vm.shiftAssignments.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // The Calendar is read once when the composable enters composition. today, todayMonth and
    // todayYear keep that first value for as long as the screen stays composed.
    val calendar = remember { Calendar.getInstance() }
    // month is 0-based, as Calendar.MONTH is (0 = January, 11 = December), so it indexes
    // monthNames directly.
    var month by remember { mutableIntStateOf(calendar.get(Calendar.MONTH)) }
    var year by remember { mutableIntStateOf(calendar.get(Calendar.YEAR)) }
    val today = remember { calendar.get(Calendar.DAY_OF_MONTH) }
    val todayMonth = remember { calendar.get(Calendar.MONTH) }
    val todayYear = remember { calendar.get(Calendar.YEAR) }

    val monthNames = listOf("Januari", "Februari", "Maret", "April", "Mei", "Juni",
        "Juli", "Agustus", "September", "Oktober", "November", "Desember")
    // Headers start on Sunday to match firstDow below, where column 0 is Sunday.
    val dayHeaders = listOf("Min", "Sen", "Sel", "Rab", "Kam", "Jum", "Sab")

    // The grid has leading nulls up to the first day's weekday, then the day numbers, then
    // trailing nulls. For example, if the 1st is a Wednesday, DAY_OF_WEEK is 4, giving firstDow 3
    // and three nulls. With 31 days that makes 34 cells, padded to 35, which is five rows.
    val calGrid = remember(month, year) {
        val cal = Calendar.getInstance()
        cal.set(year, month, 1)
        val firstDow = (cal.get(Calendar.DAY_OF_WEEK) - 1) // 0 = Sunday
        val daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val cells = mutableListOf<Int?>()
        for (i in 0 until firstDow) cells.add(null)
        for (d in 1..daysInMonth) cells.add(d)
        // Padding to a multiple of 7 means every row taken below in steps of 7 has exactly seven
        // cells.
        while (cells.size % 7 != 0) cells.add(null)
        cells
    }

    // Filter holidays for current month/year
    val events = remember(holidays, month, year) {
        // month + 1 converts to calendar numbering, and %02d zero-pads it, so month index 0 gives
        // a prefix ending in "-01". The map key is the text after the last hyphen parsed as Int.
        // Dates whose tail doesn't parse give a null key and are dropped. associateBy keeps the
        // last name for a repeated day. Any exception here yields an empty map.
        try {
            val target = String.format("%04d-%02d", year, month + 1)
            holidays.filter { it.date.startsWith(target) }
                .associateBy({ it.date.substringAfterLast("-").toIntOrNull() }, { it.name })
                .filterKeys { it != null }
                .mapKeys { it.key!! }
        } catch (_: Exception) { emptyMap<Int, String>() }
    }

    // Shifts use the same year-month prefix. They are sorted by the raw date string, which matches
    // day order only for zero-padded dates that share that prefix.
    val monthShifts = remember(shiftAssignments, month, year) {
        val target = String.format("%04d-%02d", year, month + 1)
        shiftAssignments.filter { it.date.startsWith(target) }.sortedBy { it.date }
    }

    Column(Modifier.fillMaxSize()) {
        // The Crossfade below gets weight(1f), so it takes all the height left under the top bar.
        BinaTopBar("Kalender", onBack)
        // Crossfade loading → content
        Crossfade(
            targetState = if (isLoading && holidays.isEmpty() && error == null) 0 else if (error != null && holidays.isEmpty()) 1 else 2,
            modifier = Modifier.weight(1f),
            animationSpec = motionTween(MotionDuration.Base),
            label = "kalender"
        ) { state ->
            when (state) {
                // State 0 (skeleton) shows only while loading with no holidays and no error. State
                // 1 shows when there is an error and no holidays. Otherwise state 2 applies, so
                // once holidays exist, later reloads or errors keep the content on screen. A
                // finished load with no holidays and no error also lands in state 2.
                0 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { SkeletonDetailScreen() }
                // Clearing the error before load() moves the Crossfade out of state 1. While the
                // reload runs with holidays still empty, it shows the skeleton.
                1 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { ErrorState(message = error ?: "Gagal memuat kalender", onRetry = { vm.clearError(); vm.load() }) }
                else -> {
                    // The refresh state is remembered inside this branch, so it starts fresh
                    // whenever the content view re-enters the Crossfade.
                    val ptrState = rememberPullToRefreshState()
                    // isRefreshing follows vm.isLoading, so the indicator also shows for loads not
                    // started by a pull.
                    PullToRefreshBox(
                        isRefreshing = isLoading, onRefresh = { vm.load() },
                        modifier = Modifier.fillMaxSize(), state = ptrState
                    ) {
                        // Vertical scrolling lets the grid plus both lists grow past the screen
                        // height.
                        Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
                            // Month nav
                            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                // Stepping back from January wraps to December of the previous
                                // year. Changing month or year invalidates the remember keys of
                                // calGrid, events and monthShifts.
                                IconButton(onClick = { if (month == 0) { month = 11; year-- } else month-- }) {
                                    Icon(Icons.Default.ChevronLeft, "Bulan Sebelumnya")
                                }
                                Text("${monthNames[month]} $year", fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.titleMedium)
                                // Stepping forward from December wraps to January of the next
                                // year.
                                IconButton(onClick = { if (month == 11) { month = 0; year++ } else month++ }) {
                                    Icon(Icons.Default.ChevronRight, "Bulan Berikutnya")
                                }
                            }
                            Spacer(Modifier.height(8.dp))

                            // Day headers
                            Row(Modifier.fillMaxWidth(), Arrangement.Start) {
                                // Weekend headers are picked by their text. Grid cells use column
                                // indices 0 and 6 for the same Sunday and Saturday colouring.
                                dayHeaders.forEach { d ->
                                    Text(d, Modifier.weight(1f), textAlign = TextAlign.Center,
                                        color = if (d == "Min" || d == "Sab") accentRed else textTertiary,
                                        fontWeight = FontWeight.SemiBold,
                                        style = MaterialTheme.typography.labelSmall)
                                }
                            }
                            Spacer(Modifier.height(8.dp))

                            // Calendar grid, one row per week
                            Column {
                                // Each row starts at a multiple of 7. Because calGrid's size is a
                                // multiple of 7, getOrNull below never actually goes past the end.
                                for (rowStart in calGrid.indices step 7) {
                                    Row(Modifier.fillMaxWidth()) {
                                        for (col in 0 until 7) {
                                            val idx = rowStart + col
                                            val day = calGrid.getOrNull(idx)
                                            // The day number alone repeats every month, so today's
                                            // highlight also requires the shown month and year to
                                            // match.
                                            val isToday = day == today && month == todayMonth && year == todayYear
                                            val isSunday = col == 0
                                            val isSaturday = col == 6
                                            val hasEvent = day != null && events.containsKey(day)

                                            Box(
                                                Modifier.weight(1f).height(48.dp).padding(2.dp),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                // Null cells still get a weighted, fixed-height box,
                                                // which keeps the columns aligned while showing
                                                // nothing.
                                                if (day != null) {
                                                    Box(
                                                        Modifier.size(36.dp).background(
                                                            if (isToday) orangePrimary else Color.Transparent,
                                                            CircleShape
                                                        ),
                                                        contentAlignment = Alignment.Center
                                                    ) {
                                                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                                            // Today's white text overrides the weekend red,
                                                            // since it sits on the orange circle.
                                                            Text(
                                                                "$day",
                                                                fontSize = 13.sp,
                                                                fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal,
                                                                color = if (isToday) Color.White
                                                                else if (isSunday || isSaturday) accentRed
                                                                else MaterialTheme.colorScheme.onSurface
                                                            )
                                                            // Event dot indicator
                                                            if (hasEvent) {
                                                                // The event dot turns white on today's orange circle
                                                                // so it stays visible.
                                                                Box(
                                                                    Modifier.size(4.dp)
                                                                        .background(
                                                                            if (isToday) Color.White else accentBlue,
                                                                            CircleShape
                                                                        )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            Spacer(Modifier.height(16.dp))

                            // Month events list
                            Text("Agenda Bulan Ini", fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.titleSmall)
                            Spacer(Modifier.height(8.dp))
                            // This message only covers holidays. Shifts are handled in their own
                            // section below.
                            if (events.isEmpty()) {
                                Text("Tidak ada libur di bulan ini.",
                                    color = textTertiary,
                                    style = MaterialTheme.typography.bodyMedium,
                                    modifier = Modifier.padding(vertical = 4.dp))
                            }
                            // events comes from associateBy, filterKeys and mapKeys, which keep
                            // insertion order. Entries therefore appear in the source list's
                            // order, not sorted by day.
                            events.entries.forEach { (day, name) ->
                                HRCard(Modifier.fillMaxWidth().padding(vertical = 4.dp), 8.dp) {
                                    Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                                        Box(Modifier.size(32.dp).background(
                                            accentBlueLight, RoundedCornerShape(8.dp)),
                                            contentAlignment = Alignment.Center) {
                                            Text("$day", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = accentBlue)
                                        }
                                        Spacer(Modifier.width(12.dp))
                                        Text(name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
                                    }
                                }
                            }

                            // The whole shift section, heading included, is left out when the
                            // month has no shifts.
                            if (monthShifts.isNotEmpty()) {
                                Spacer(Modifier.height(16.dp))
                                Text("Shift Bulan Ini", fontWeight = FontWeight.SemiBold,
                                    style = MaterialTheme.typography.titleSmall)
                                Spacer(Modifier.height(8.dp))
                                monthShifts.forEach { shift ->
                                    HRCard(Modifier.fillMaxWidth().padding(vertical = 4.dp), 8.dp) {
                                        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                            Box(Modifier.size(32.dp).background(accentBlueLight, RoundedCornerShape(8.dp)),
                                                contentAlignment = Alignment.Center) {
                                                // take(10) drops any time part after the date, so
                                                // the text after the last hyphen is the two-digit
                                                // day.
                                                Text(shift.date.take(10).substringAfterLast("-"), fontSize = 13.sp,
                                                    fontWeight = FontWeight.Bold, color = accentBlue)
                                            }
                                            Spacer(Modifier.width(12.dp))
                                            Column(Modifier.weight(1f)) {
                                                Text(shift.shiftName, fontWeight = FontWeight.Medium,
                                                    style = MaterialTheme.typography.bodyMedium)
                                                // With both times the result is "start - end", with
                                                // one only that time, and with neither the empty
                                                // join becomes null via ifBlank. That null is then
                                                // skipped when joining with location. A blank extra
                                                // suppresses the second line.
                                                val timeRange = listOfNotNull(shift.startTime, shift.endTime).joinToString(" - ").ifBlank { null }
                                                val extra = listOfNotNull(timeRange, shift.location).joinToString(" · ")
                                                if (extra.isNotBlank()) {
                                                    Text(extra, color = textTertiary, style = MaterialTheme.typography.bodySmall)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
