// Stand-in for the Google Maps SDK's model classes (play-services-maps needs Google Play services,
// which no registry here serves). Only the members the attendance screen calls.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float) {
    companion object {
        fun fromLatLngZoom(target: LatLng, zoom: Float) = CameraPosition(target, zoom)
    }
}
