/*
 * Decides whether sharing is offered for a playable. The module's feature provider is queried
 * again on each call.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.MCDPGAudioPlaybackFeature
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

class ShareInfoProvider(
    private val module: AmaliaAudioPlaybackModule
) {
    fun isShareEnabled(): Boolean {
        val features = module.featureProvider.invoke()
        return MCDPGAudioPlaybackFeature.Share in features
    }

    fun getCurrentShareInfo(
        playable: AmaliaAudioPlayable
    ): ShareInfo? {
        // Returns null when sharing is off, even if the playable carries share info.
        return if (isShareEnabled()) {
            playable.shareInfo
        } else null
    }
}
