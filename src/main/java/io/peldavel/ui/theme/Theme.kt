package io.peldavel.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Material3 theme; the primary colour is the default token accent (TokenItem.accentColorHex). */
@Composable
fun PeldaVelTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Color(0xFF006780), secondary = Color(0xFF4CD6FF)),
        content = content,
    )
}
