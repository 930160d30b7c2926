package io.peldavel.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.peldavel.viewmodel.EcoUiState
import io.peldavel.viewmodel.EcoViewModel

// Helpers for SecurityScreen: draw the security meter, label the 2FA button,
// and run the click actions of its rows.

fun DrawScope.drawSecurityMeter(trackColor: Color, meterColor: Color, state: EcoUiState) {
    // Same stroke width as the arc, so the meter lies exactly over the track.
    drawCircle(trackColor, style = Stroke(width = 8f))
    // Starts at -90 degrees so the arc grows clockwise from the top. Sweep is securityProgress
    // times 360, so 0.5 draws a half ring; values outside 0 to 1 under- or over-draw.
    drawArc(
        color = meterColor, startAngle = -90f, sweepAngle = state.securityProgress * 360f,
        useCenter = false, style = Stroke(width = 8f)
    )
}

fun open2FaClick(viewModel: EcoViewModel) { viewModel.open2FaDialog() }

@Composable
fun RowScope.SecurityButtonLabel(state: EcoUiState) {
    // Label depends only on is2FaLinked, so it changes as soon as linking updates the state.
    Text(
        text = if (state.is2FaLinked) "配置" else "绑定",
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp
    )
}

fun showTransactionHistoryToast(viewModel: EcoViewModel) { viewModel.showToast("正在打开交易历史...") }

fun showLoginDevicesToast(viewModel: EcoViewModel) { viewModel.showToast("正在打开登录设备列表...") }

fun checkVersionClick(viewModel: EcoViewModel) { viewModel.checkAppVersion() }

fun openTelegramChannel(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"))
    // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and with no app to handle
    // the link startActivity throws.
    context.startActivity(intent)
}
