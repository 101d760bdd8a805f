/*
 * Maps a lifecycle event to the next tracking flag, calling the view callback on a flagged resume
 * and the leave callback on every pause.
 */
package nl.pellatix.edition.feature.component.tracking.utils

import androidx.lifecycle.Lifecycle

class ScreenTrackingLifecycleEventHandler {

    fun updateTrackingStateForEvent(
        event: Lifecycle.Event,
        isChangingConfigurations: Boolean,
        trackedOnScreenView: Boolean,
        onScreenViewed: () -> Unit,
        onScreenLeave: () -> Unit,
    ): Boolean =
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (trackedOnScreenView) onScreenViewed()
                false
            }
            Lifecycle.Event.ON_PAUSE -> {
                onScreenLeave()
                // Re-arms tracking except when pausing for a configuration change, so a rotation
                // counts no new view.
                !isChangingConfigurations
            }
            else -> trackedOnScreenView
        }
}
