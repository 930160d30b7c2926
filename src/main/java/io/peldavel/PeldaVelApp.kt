package io.peldavel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.peldavel.model.NavigationTab
import io.peldavel.ui.screens.AssetsScreen
import io.peldavel.ui.screens.EarnScreen
import io.peldavel.ui.screens.LoginScreen
import io.peldavel.ui.screens.SecurityScreen
import io.peldavel.ui.screens.TradeScreen
import io.peldavel.viewmodel.EcoViewModel

/** The app shell: sign-in while signed out, else one screen per [NavigationTab]; the toast and loading overlay on top. */
@Composable
fun PeldaVelApp(viewModel: EcoViewModel) {
    val state by viewModel.uiState.collectAsState()
    Box(Modifier.fillMaxSize()) {
        if (!state.isLoggedIn) {
            LoginScreen(viewModel, Modifier.safeDrawingPadding())
        } else {
            Scaffold(bottomBar = {
                NavigationBar {
                    NavigationTab.entries.forEach { tab ->
                        val selected = state.currentTab == tab
                        NavigationBarItem(
                            selected = selected,
                            onClick = { viewModel.selectTab(tab) },
                            icon = {
                                val color = if (selected) MaterialTheme.colorScheme.primary else Color.Gray
                                Box(Modifier.size(10.dp).background(color, CircleShape))
                            },
                            label = { Text(tab.title) },
                        )
                    }
                }
            }) { padding ->
                Box(Modifier.padding(padding)) {
                    when (state.currentTab) {
                        NavigationTab.ASSETS -> AssetsScreen(state, viewModel)
                        NavigationTab.TRADE -> TradeScreen(state, viewModel)
                        NavigationTab.EARN -> EarnScreen(state, viewModel)
                        NavigationTab.SECURITY -> SecurityScreen(state, viewModel)
                    }
                }
            }
        }
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
        state.toastMessage?.let { message ->
            Surface(
                color = Color(0xE6202020),
                contentColor = Color.White,
                shape = MaterialTheme.shapes.medium,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 96.dp, start = 24.dp, end = 24.dp),
            ) { Text(message, Modifier.padding(12.dp)) }
        }
    }
}
