/*
 * Hosts the Compose UI: draws edge to edge and renders PeldaVelApp inside PeldaVelTheme, handing
 * it a single view model.
 */
package io.peldavel

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import io.peldavel.ui.theme.PeldaVelTheme
import io.peldavel.viewmodel.EcoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : ComponentActivity() {

    /**
     * Koin resolves this lazily and keeps it in the activity's ViewModelStore, so it survives
     * configuration changes such as rotation.
     */
    private val viewModel: EcoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            PeldaVelTheme {
                PeldaVelApp(viewModel = viewModel)
            }
        }
    }
}
