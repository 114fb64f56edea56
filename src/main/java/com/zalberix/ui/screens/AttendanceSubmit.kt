/*
 * Sends an attendance submission to the view model as a check-in or a check-out, using the
 * coordinates and location text captured in Compose state.
 */
package com.zalberix.ui.screens

import com.zalberix.data.AttendanceType
import com.zalberix.ui.viewmodel.AttendanceViewModel

internal fun submitAttendance(
    type: AttendanceType,
    vm: AttendanceViewModel,
    capturedLat: androidx.compose.runtime.MutableState<Double>,
    capturedLon: androidx.compose.runtime.MutableState<Double>,
    location: androidx.compose.runtime.MutableState<String>,
    capturedBase64: androidx.compose.runtime.MutableState<String?>,
    isMockLocation: androidx.compose.runtime.MutableState<Boolean>
) {
    if (type == AttendanceType.CHECK_IN) {
        vm.checkIn(capturedLat.value, capturedLon.value, location.value, capturedBase64.value, isMockLocation.value)
    } else {
        vm.checkOut(capturedLat.value, capturedLon.value, location.value)
    }
}
