// Stand-in for the Google Maps SDK's camera updates (play-services-maps needs Google Play services,
// which no registry here serves). Only the members the attendance screen calls.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/** Where the map camera should move to. */
class CameraUpdate internal constructor(val position: CameraPosition)

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(CameraPosition(latLng, zoom))
}
