package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service

import android.content.Intent

/**
 * Provides the service access to an Intent factory to create back navigation back to the app from the media session.
 */
class SessionActivityHolder {

    /**
     * Create the session activity that will load after back navigation from media session.
     */
    var createIntent: (() -> Intent)? = null
}
