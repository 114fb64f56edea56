/*
 * Resolves the device's current position in one suspend call. It checks location permission, then
 * prefers the freshest cached fix across all enabled providers. If there is none, it asks the
 * first enabled provider for a new fix, waiting at most 15 seconds. It then looks up an address on
 * the IO dispatcher. Every outcome is one of the three LocationResult cases, and Success also says
 * whether the platform marked the fix as mock.
 */
package com.zalberix.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationCompat
import androidx.core.location.LocationManagerCompat
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** The device's position through Android's LocationManager, with the address from its Geocoder. */
object LocationHelper {

    sealed class LocationResult {
        data class Success(val latitude: Double, val longitude: Double, val address: String, val isMockLocation: Boolean) : LocationResult()
        data class Error(val message: String) : LocationResult()
        object PermissionDenied : LocationResult()
    }

    private const val FIX_TIMEOUT_MS = 15_000L

    suspend fun getCurrentLocation(context: Context): LocationResult {
        // Either fine or coarse permission is enough to continue.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return LocationResult.PermissionDenied
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are listed, so an empty list means location is switched off.
        val providers = manager.getProviders(true)
        if (providers.isEmpty()) return LocationResult.Error("Layanan lokasi tidak aktif. Aktifkan GPS lalu coba lagi.")
        val location = try {
            // Example: a GPS fix from five minutes ago and a network fix from one minute ago give
            // the network fix, because its time is larger. A cached fix is used whatever its age.
            providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                ?: withTimeoutOrNull(FIX_TIMEOUT_MS) { currentFix(context, manager, providers.first()) }
        } catch (_: SecurityException) {
            return LocationResult.PermissionDenied
        } ?: return LocationResult.Error("Lokasi tidak ditemukan. Coba lagi di area terbuka.")
        return LocationResult.Success(location.latitude, location.longitude, addressOf(context, location), LocationCompat.isMock(location))
    }

    private suspend fun currentFix(context: Context, manager: LocationManager, provider: String): Location? =
        suspendCancellableCoroutine { cont ->
            val signal = androidx.core.os.CancellationSignal()
            // Cancelling the coroutine, including through the timeout above, also cancels the
            // platform request.
            cont.invokeOnCancellation { signal.cancel() }
            LocationManagerCompat.getCurrentLocation(manager, provider, signal, ContextCompat.getMainExecutor(context)) { cont.resume(it) }
        }

    /** The first address line, or the coordinates when the geocoder knows no address. */
    @Suppress("DEPRECATION")
    private suspend fun addressOf(context: Context, location: Location): String = withContext(Dispatchers.IO) {
        // The Geocoder lookup blocks, hence the IO dispatcher. An exception, a null list or an
        // empty result all fall back to coordinates with six decimals, formatted in Locale.US so
        // the separator is a dot: 1.5 and 2.25 give "1.500000, 2.250000".
        runCatching { Geocoder(context, Locale.forLanguageTag("id-ID")).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.getAddressLine(0) }
            .getOrNull() ?: String.format(Locale.US, "%.6f, %.6f", location.latitude, location.longitude)
    }
}
