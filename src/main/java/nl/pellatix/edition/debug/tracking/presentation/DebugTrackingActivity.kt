/*
 * Hosts DebugTrackingScreen in a Hilt-injected activity, wrapping it in AppTheme with the injected
 * brand and the current window width size class.
 */
package nl.pellatix.edition.debug.tracking.presentation

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.debug.tracking.presentation.ui.DebugTrackingScreen
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme

@AndroidEntryPoint(AppCompatActivity::class)
class DebugTrackingActivity : Hilt_DebugTrackingActivity() {

    @Inject
    lateinit var brand: DpgBrand

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt's generated base class has performed field injection by the end of super.onCreate,
        // so brand is set before this content reads it.
        setContent {
            AppTheme(
                brand = brand,
                windowWidthSizeClass = rememberWindowSizeClass().widthSizeClass
            ) {
                DebugTrackingScreen()
            }
        }
    }
}
