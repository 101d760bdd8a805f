/*
 * Holds mutable, process-wide podcast settings. The API base URL and organisation id are read each
 * time PodcastApiService builds Retrofit, so changes apply only to services created afterwards.
 */
package be.pellatix.podcast

import android.graphics.Color
import androidx.annotation.ColorInt

object  PodcastConfig {
    var trackerBaseUrl = "https://traffic.omny.fm"
    var apiBaseUrl = "https://omny.fm"
    @ColorInt var backgroundColor = Color.BLACK
    var overwriteBackground = true
    var titelFont = "something"

    var organisationId = "<omny-organisation-id>"
        set(value) {field = value}

    var brand ="ad"
        set(value) {field = value}
    var dismissMotionAnimation = true
        set(value) { field = value}

}
