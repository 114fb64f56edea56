/*
 * Fetches the device location once and writes the result into Compose state holders for the
 * attendance form. On success it fills the coordinates, address and mock flag. On an error or a
 * denied permission, only the location text changes, and it then holds a message.
 */
package com.zalberix.ui.screens

import com.zalberix.util.LocationHelper

internal suspend fun loadAttendanceLocation(
    context: android.content.Context,
    capturedLat: androidx.compose.runtime.MutableState<Double>,
    capturedLon: androidx.compose.runtime.MutableState<Double>,
    location: androidx.compose.runtime.MutableState<String>,
    isMockLocation: androidx.compose.runtime.MutableState<Boolean>,
    locationLoading: androidx.compose.runtime.MutableState<Boolean>
) {
    when (val result = LocationHelper.getCurrentLocation(context)) {
        is LocationHelper.LocationResult.Success -> {
            capturedLat.value = result.latitude
            capturedLon.value = result.longitude
            location.value = result.address
            isMockLocation.value = result.isMockLocation
        }
        is LocationHelper.LocationResult.Error -> {
            // The coordinates and mock flag keep their earlier values here, so they may be stale
            // when the text shows an error.
            location.value = result.message
        }
        LocationHelper.LocationResult.PermissionDenied -> {
            location.value = "Izin lokasi ditolak"
        }
    }
    // Runs after every result branch, so the loading indicator clears whatever the lookup
    // returned.
    locationLoading.value = false
}
