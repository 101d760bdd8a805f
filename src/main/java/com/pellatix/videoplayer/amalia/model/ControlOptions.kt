/*
 * Holds player control toggles, with fullscreen and play/pause on and picture-in-picture off by
 * default, and exposes them as a map.
 */
package com.pellatix.videoplayer.amalia.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ControlOptions : Emittable, Serializable {
    var fullscreenEnabled: Boolean = true
    var playPauseEnabled: Boolean = true
    var pipEnabled: Boolean = false

    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "fullscreenEnabled" to fullscreenEnabled,
            "playPauseEnabled" to playPauseEnabled,
            "pipEnabled" to pipEnabled
        )
    }

}
