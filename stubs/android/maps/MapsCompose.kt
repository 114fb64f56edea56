// Stand-in for Maps Compose (its renderer needs Google Play services, which no registry here
// serves): GoogleMap draws a plain placeholder that names the camera target and lists the markers
// and circles placed on it. Only the members the attendance screen calls.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {
    var position by mutableStateOf(position)

    /** Moves the camera at once; there is no renderer to animate. */
    suspend fun animate(update: CameraUpdate, durationMs: Int = 0) {
        position = update.position
    }
}

@Composable
fun rememberCameraPositionState(): CameraPositionState = remember { CameraPositionState() }

class MarkerState(val position: LatLng)

private fun LatLng.text() = String.format(Locale.US, "%.5f, %.5f", latitude, longitude)

@Composable
fun GoogleMap(modifier: Modifier = Modifier, cameraPositionState: CameraPositionState, content: @Composable () -> Unit = {}) {
    Column(modifier.background(Color(0xFFE8EEF4)).padding(12.dp)) {
        Text("Peta · ${cameraPositionState.position.target.text()}", style = MaterialTheme.typography.labelMedium, color = Color(0xFF334155))
        content()
    }
}

@Composable
fun Marker(state: MarkerState, title: String? = null) {
    Text("● ${title ?: "Penanda"}: ${state.position.text()}", style = MaterialTheme.typography.labelSmall, color = Color(0xFFB91C1C))
}

@Composable
fun Circle(center: LatLng, radius: Double, strokeColor: Color = Color.Black) {
    Text("◯ Radius ${radius.toInt()} m dari ${center.text()}", style = MaterialTheme.typography.labelSmall, color = strokeColor)
}
