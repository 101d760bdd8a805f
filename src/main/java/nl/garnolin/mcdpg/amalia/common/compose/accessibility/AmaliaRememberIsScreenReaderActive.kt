/*
 * Exposes as Compose state whether a screen reader is running, meaning accessibility is enabled
 * and at least one enabled service gives spoken feedback. The state starts from an immediate
 * check. A listener, registered while the composition holds this effect, re-checks 500 ms after
 * each accessibility on/off change, so recomposition sees the new value.
 */
package nl.garnolin.mcdpg.amalia.common.compose.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun amaliaRememberIsScreenReaderActive(): Boolean {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val accessibilityService = ContextCompat.getSystemService(context, AccessibilityManager::class.java)
    // The first value is read once when remembered; a missing manager yields false.
    val isActive = remember { mutableStateOf(accessibilityService.isScreenReaderActive()) }

    // Keyed on the manager, so a different manager removes the old listener and registers a new
    // one.
    DisposableEffect(accessibilityService) {
        val listener = AccessibilityStateChangeListener {
            // Runs in the composition's scope, so a pending re-check is cancelled once the
            // composable leaves.
            scope.launch {
                delay(500) // Wait briefly before re-reading the screen reader state
                isActive.value = accessibilityService.isScreenReaderActive()
            }
        }

        accessibilityService?.addAccessibilityStateChangeListener(listener)

        onDispose {
            accessibilityService?.removeAccessibilityStateChangeListener(listener)
        }
    }

    return isActive.value
}

private fun AccessibilityManager?.isScreenReaderActive(): Boolean {
    // Without a manager, no screen reader can be detected.
    if (this == null) return false
    val isSpokenFeedbackEnabled = this.isFeedbackSpokenEnabled()
    val isEnabled = this.isEnabled
    return isEnabled && isSpokenFeedbackEnabled
}

private fun AccessibilityManager.isFeedbackSpokenEnabled(): Boolean {
    // Asks only for enabled services of the spoken-feedback type; an empty list means none is
    // running.
    val result = getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
    return result.isNotEmpty()
}
