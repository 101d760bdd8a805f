/*
 * Reports a screen view on resume and a leave on pause, through a saveable flag that
 * ScreenTrackingLifecycleEventHandler updates on every lifecycle event. The flag starts true and
 * survives recreation, so resuming after a configuration change does not report a second view.
 */
package nl.pellatix.edition.feature.component.tracking.utils

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import nl.pellatix.common.extensions.findActivity

@Composable
fun ScreenViewTrackingHandler(
    trackScreenView: () -> Unit,
    onScreenLeave: () -> Unit = {},
) {
    val localView = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var trackedFirstScreenView by rememberSaveable { mutableStateOf(true) }

    // Gives false when the view's context yields no ComponentActivity, which re-arms tracking on
    // every pause.
    fun isChangingConfigurations(): Boolean =
        (localView.context.findActivity() as? ComponentActivity)?.isChangingConfigurations ?: false

    val lifecycleEventHandler = remember { ScreenTrackingLifecycleEventHandler() }
    // Keyed on the owner, so a new owner gets a fresh observer and the old one is removed on
    // dispose.
    DisposableEffect(key1 = lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                trackedFirstScreenView =
                    lifecycleEventHandler.updateTrackingStateForEvent(
                        event,
                        isChangingConfigurations(),
                        trackedFirstScreenView,
                        trackScreenView,
                        onScreenLeave,
                    )
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
