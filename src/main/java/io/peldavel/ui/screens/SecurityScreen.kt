/*
 * Renders the security tab as a scrolling column whose rows read one EcoUiState snapshot and send
 * clicks to EcoViewModel through small top-level helpers. The screen keeps no state of its own.
 * The 2FA dialog and the update dialog show only while their state flags are true, so the view
 * model must clear those flags for either dialog to close. Theme colours are read during
 * composition and passed into the canvas helper, because the draw block cannot read MaterialTheme.
 */
package io.peldavel.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.peldavel.viewmodel.EcoUiState
import io.peldavel.viewmodel.EcoViewModel

// Helpers for SecurityScreen: draw the security meter, label the 2FA button,
// and run the click actions of its rows.

fun DrawScope.drawSecurityMeter(trackColor: Color, meterColor: Color, state: EcoUiState) {
    // The full circle is the empty track, and the arc drawn over it with the same stroke width is
    // the filled part of the meter.
    drawCircle(trackColor, style = Stroke(width = 8f))
    // Starting at -90 degrees puts zero at twelve o'clock, and the arc sweeps clockwise by
    // securityProgress of a full turn, so a progress of 0.5 sweeps 180 degrees and ends at six
    // o'clock.
    drawArc(
        color = meterColor, startAngle = -90f, sweepAngle = state.securityProgress * 360f,
        useCenter = false, style = Stroke(width = 8f)
    )
}

/**
 * The button calls this whether 2FA is linked or not, so a linked account reopens the same dialog.
 */
fun open2FaClick(viewModel: EcoViewModel) { viewModel.open2FaDialog() }

@Composable
fun RowScope.SecurityButtonLabel(state: EcoUiState) {
    // The label changes from "bind" to "configure" once is2FaLinked is true; only the text
    // differs.
    Text(
        text = if (state.is2FaLinked) "配置" else "绑定",
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp
    )
}

/**
 * Both row helpers only show a toast and open no screen.
 */
fun showTransactionHistoryToast(viewModel: EcoViewModel) { viewModel.showToast("正在打开交易历史...") }

fun showLoginDevicesToast(viewModel: EcoViewModel) { viewModel.showToast("正在打开登录设备列表...") }

fun checkVersionClick(viewModel: EcoViewModel) { viewModel.checkAppVersion() }

/**
 * Starts the view intent through whatever context the screen passes in.
 */
fun openTelegramChannel(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"))
    context.startActivity(intent)
}

/** Security tab: account e-mail, security meter, 2FA binding, version check, links and sign-out. */
@Composable
fun SecurityScreen(state: EcoUiState, viewModel: EcoViewModel) {
    // Captured during composition because the click lambdas that open links run outside it.
    val context = LocalContext.current
    val trackColor = MaterialTheme.colorScheme.surfaceVariant
    val meterColor = MaterialTheme.colorScheme.primary
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(state.userEmail, style = MaterialTheme.typography.titleMedium)
        Text(if (state.isEmailVerified) "邮箱已验证" else "邮箱未验证")
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Canvas(Modifier.size(56.dp)) { drawSecurityMeter(trackColor, meterColor, state) }
            Text("安全等级：${state.securityLevelText}", style = MaterialTheme.typography.titleMedium)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("谷歌 2FA", Modifier.weight(1f))
            // The meter colours come from the theme values read at the top of this function.
            Button(onClick = { open2FaClick(viewModel) }) { SecurityButtonLabel(state) }
        }
        TextButton(onClick = { checkVersionClick(viewModel) }) { Text("检查更新") }
        TextButton(onClick = { showTransactionHistoryToast(viewModel) }) { Text("交易历史") }
        TextButton(onClick = { showLoginDevicesToast(viewModel) }) { Text("登录设备") }
        TextButton(onClick = { openTelegramChannel(context) }) { Text("Telegram 频道") }
        Button(onClick = { viewModel.logout() }) { Text("退出登录") }
    }

    // The dialog shows secretKey as plain text, and both the cancel button and an outside tap call
    // close2FaDialog.
    if (state.is2FaDialogOpen) {
        AlertDialog(
            onDismissRequest = { viewModel.close2FaDialog() },
            title = { Text("绑定谷歌 2FA") },
            text = { Text("请在验证器中保存密钥：${state.secretKey}") },
            confirmButton = { TextButton(onClick = { viewModel.confirm2FaSaved() }) { Text("我已保存") } },
            dismissButton = { TextButton(onClick = { viewModel.close2FaDialog() }) { Text("取消") } },
        )
    }
    // While updateForceUpdate is true, the postpone button is left out and only the download
    // button remains, but an outside tap still calls dismissUpdate.
    if (state.updateAvailable) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissUpdate() },
            title = { Text("发现新版本 ${state.updateVersionName}") },
            text = { Text(state.updateChangelog) },
            confirmButton = { TextButton(onClick = { viewModel.openUpdateUrl(context) }) { Text("立即下载") } },
            dismissButton = if (state.updateForceUpdate) null else {
                { TextButton(onClick = { viewModel.postponeUpdate() }) { Text("稍后") } }
            },
        )
    }
}
