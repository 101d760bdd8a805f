/*
 * Builds a PlayableMediaController for one playable, combining the caller's playable and
 * MediaController with the shared player owner holder and item mapper that this factory keeps.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.playablecontroller

import androidx.media3.session.MediaController
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder

class PlayableMediaControllerFactory(
    private val sharedPlayerOwner: AudioSharedPlayerOwnerHolder,
    private val playableMediaItemMapper: AmaliaAudioPlayableMediaItemMapper,
) {

    /**
     * Each call builds a new controller, and every one is given the same owner holder and mapper
     * instances.
     */
    fun create(playable: AmaliaAudioPlayable, mediaController: MediaController): PlayableMediaController =
        PlayableMediaController(playable, mediaController, sharedPlayerOwner, playableMediaItemMapper)
}
