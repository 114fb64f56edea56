package com.zalberix.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalberix.ui.theme.accentBlue
import com.zalberix.ui.theme.accentBlueLight
import com.zalberix.ui.theme.accentRed
import com.zalberix.ui.theme.accentRedLight
import com.zalberix.ui.theme.AccentAmber
import com.zalberix.ui.theme.AccentAmberLight
import com.zalberix.ui.theme.emerald50
import com.zalberix.ui.theme.orangePrimary
import com.zalberix.ui.theme.surfaceLight
import com.zalberix.ui.theme.textSecondary
import com.zalberix.ui.theme.textTertiary

private val successGreen = Color(0xFF047857)

@Composable
fun BinaTopBar(title: String, onBack: () -> Unit, action: @Composable RowScope.() -> Unit = {}) {
    Surface(color = MaterialTheme.colorScheme.surface, shadowElevation = 2.dp) {
        Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali") }
            Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            action()
        }
    }
}

/** A white card; [brush] draws its border, [onClick] makes the whole card clickable. */
@Composable
fun HRCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 12.dp,
    brush: Brush? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius)
    Card(
        modifier = modifier.fillMaxWidth()
            .then(if (brush != null) Modifier.border(BorderStroke(2.dp, brush), shape) else Modifier)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        content = content,
    )
}

@Composable
fun BinaCard(modifier: Modifier, onClick: () -> Unit, content: @Composable () -> Unit) {
    HRCard(modifier = modifier, onClick = onClick) { content() }
}

@Composable
fun HRButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    accentColor: Color = orangePrimary,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(48.dp),
        enabled = enabled && !isLoading,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = accentColor,
            contentColor = if (accentColor.luminance() > 0.5f) accentRed else Color.White,
        ),
    ) {
        if (isLoading) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        else Text(text, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun HROutlinedButton(text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)) {
        Text(text, color = orangePrimary)
    }
}

enum class CalloutType { ERROR, INFO, SUCCESS }

@Composable
fun InfoCallout(message: String, type: CalloutType, modifier: Modifier = Modifier) {
    val (icon, fg, bg) = when (type) {
        CalloutType.ERROR -> Triple(Icons.Filled.ErrorOutline, accentRed, accentRedLight)
        CalloutType.INFO -> Triple(Icons.Filled.Info, accentBlue, accentBlueLight)
        CalloutType.SUCCESS -> Triple(Icons.Filled.CheckCircle, successGreen, emerald50)
    }
    Row(
        modifier.fillMaxWidth().background(bg, RoundedCornerShape(8.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = fg, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(message, color = fg, style = MaterialTheme.typography.bodySmall)
    }
}

enum class BadgeType { SUCCESS, ERROR, WARNING, NEUTRAL, INFO }

@Composable
fun StatusBadge(label: String, type: BadgeType) {
    val (fg, bg) = when (type) {
        BadgeType.SUCCESS -> successGreen to emerald50
        BadgeType.ERROR -> accentRed to accentRedLight
        BadgeType.WARNING -> AccentAmber to AccentAmberLight
        BadgeType.NEUTRAL -> textSecondary to surfaceLight
        BadgeType.INFO -> accentBlue to accentBlueLight
    }
    Text(
        label,
        color = fg,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.background(bg, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

/** The Indonesian label of a record status; an unknown status is shown capitalised. */
fun statusLabel(status: String): String = when (status.lowercase()) {
    "pending" -> "Menunggu"
    "submitted" -> "Diajukan"
    "approved" -> "Disetujui"
    "rejected" -> "Ditolak"
    "cancelled" -> "Dibatalkan"
    "active" -> "Aktif"
    "completed" -> "Selesai"
    "draft" -> "Draf"
    "paid" -> "Dibayar"
    "unpaid" -> "Belum Dibayar"
    else -> status.replace('_', ' ').replaceFirstChar { it.uppercase() }
}

@Composable
fun EmptyState(title: String, subtitle: String, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Icon(Icons.Filled.Inbox, contentDescription = null, tint = textTertiary, modifier = Modifier.size(48.dp))
        Spacer(Modifier.height(8.dp))
        Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        Text(subtitle, style = MaterialTheme.typography.bodySmall, color = textTertiary, textAlign = TextAlign.Center)
    }
}

@Composable
fun ErrorState(title: String = "Terjadi Kesalahan", message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Icon(Icons.Filled.ErrorOutline, contentDescription = null, tint = accentRed, modifier = Modifier.size(40.dp))
        Spacer(Modifier.height(8.dp))
        Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        Text(message, style = MaterialTheme.typography.bodySmall, color = textSecondary, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        OutlinedButton(onClick = onRetry) { Text("Coba Lagi", color = orangePrimary) }
    }
}

@Composable
fun SectionHeader(title: String) {
    Text(
        title,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

@Composable
fun SkeletonListScreen() {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(4) { Box(Modifier.fillMaxWidth().height(72.dp).background(surfaceLight, RoundedCornerShape(12.dp))) }
    }
}

@Composable
fun SkeletonDetailScreen() {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Box(Modifier.fillMaxWidth().height(140.dp).background(surfaceLight, RoundedCornerShape(12.dp)))
        repeat(3) { Box(Modifier.fillMaxWidth().height(20.dp).background(surfaceLight, RoundedCornerShape(6.dp))) }
    }
}

@Composable
fun StatCard(icon: ImageVector, value: String, label: String, accentColor: Color, bgColor: Color, modifier: Modifier) {
    Column(modifier.background(bgColor, RoundedCornerShape(12.dp)).padding(12.dp)) {
        Icon(icon, contentDescription = null, tint = accentColor, modifier = Modifier.size(20.dp))
        Text(value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = accentColor)
        Text(label, style = MaterialTheme.typography.bodySmall, color = textSecondary)
    }
}

@Composable
fun DetailRow(icon: ImageVector?, label: String, value: String, valueColor: Color = MaterialTheme.colorScheme.onSurface) {
    Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            Icon(icon, contentDescription = null, tint = textTertiary, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Column {
            Text(label, style = MaterialTheme.typography.labelSmall, color = textTertiary)
            Text(value, style = MaterialTheme.typography.bodyMedium, color = valueColor, fontWeight = FontWeight.Medium)
        }
    }
}

@Composable
fun FormScaffold(
    title: String,
    onBack: () -> Unit,
    submitLabel: String,
    isLoading: Boolean,
    canSubmit: Boolean,
    onSubmit: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        BinaTopBar(title, onBack)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), content = content)
        HRButton(submitLabel, onSubmit, Modifier.padding(16.dp), enabled = canSubmit, isLoading = isLoading)
    }
}
