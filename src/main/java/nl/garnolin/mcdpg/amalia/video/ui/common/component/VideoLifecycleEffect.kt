/*
 * Runs onStart when the host lifecycle reaches STARTED, and onStop when it drops below STARTED or
 * the composable leaves composition.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LifecycleStartEffect

@Composable
internal fun VideoLifecycleEffect(
    onStart: () -> Unit = {},
    onStop: () -> Unit = {},
) {
    // The effect is keyed on Unit and is never restarted, so rememberUpdatedState makes it call
    // the latest lambdas.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnStop by rememberUpdatedState(onStop)

    LifecycleStartEffect(Unit) {
        currentOnStart()
        onStopOrDispose {
            currentOnStop()
        }
    }
}
