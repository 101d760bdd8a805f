/*
 * Opens the fullscreen audio player by starting the factory-built intent from an activity supplied
 * by the lifecycle helper.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.router

import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle

internal class MiniplayerMediaRouter(
    private val audioIntentFactory: MCDPGAudioIntentFactory,
    private val lifecycle: AmaliaLifecycle = AmaliaLifecycle,
) {
    fun openFullscreenPlayer() {
        lifecycle.withActivity {
            startActivity(audioIntentFactory.createAudioPlayerIntent())
        }
    }
}
