package nl.garnolin.mcdpg.amalia.player.audio.tracking.common

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

/** The playable that owns the player, and the tracking session id it got. */
data class AudioTrackingSession(
    val owner: AmaliaAudioPlayable?,
    val sessionId: String,
)
