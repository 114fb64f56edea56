/*
 * Fetches the current location for the attendance map and stores the coordinates, address and mock
 * flag in state. It then moves the camera to that point at zoom 17. Any result other than success
 * is ignored, so earlier values and the camera position stay unchanged.
 */
package com.zalberix.ui.screens

import com.zalberix.util.LocationHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

internal suspend fun loadAttendanceMapLocation(
    context: android.content.Context,
    cameraPositionState: com.google.maps.android.compose.CameraPositionState,
    userLat: androidx.compose.runtime.MutableDoubleState,
    userLon: androidx.compose.runtime.MutableDoubleState,
    address: androidx.compose.runtime.MutableState<String>,
    isMock: androidx.compose.runtime.MutableState<Boolean>,
    locationLoading: androidx.compose.runtime.MutableState<Boolean>
) {
    when (val result = LocationHelper.getCurrentLocation(context)) {
        is LocationHelper.LocationResult.Success -> {
            userLat.doubleValue = result.latitude
            userLon.doubleValue = result.longitude
            address.value = result.address
            isMock.value = result.isMockLocation
            // animate suspends until the camera move finishes, so the loading flag is cleared only
            // after the map has settled.
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(LatLng(result.latitude, result.longitude), 17f)
            )
        }
        else -> {}
    }
    locationLoading.value = false
}
