package nl.garnolin.mcdpg.amalia.player.audio.tracking.common

import java.util.UUID

/** A new tracking session id for each playable that takes over the player. */
object AudioPlayerSessionIdProvider {
    fun createSessionId(): String = UUID.randomUUID().toString()
}
