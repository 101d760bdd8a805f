package nl.garnolin.mcdpg.amalia.player.core

import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rule behind "pause audio when another player starts": a player that plays pauses the
 * others, never itself, and a removed player is no longer paused.
 */
class AmaliaPlayerPlaybackCoordinatorTest {

    @Test
    fun playingPausesTheOtherPlayersOnly() {
        val paused = mutableListOf<String>()
        val coordinator = AmaliaPlayerPlaybackCoordinator()
        listOf("AudioPlayer", "video-1", "video-2").forEach { key -> coordinator.setListener(key) { paused += key } }

        coordinator.notifyPlay("video-1")
        assertEquals(setOf("AudioPlayer", "video-2"), paused.toSet())

        paused.clear()
        coordinator.removeListener("video-2")
        coordinator.notifyPlay("AudioPlayer")
        assertEquals(listOf("video-1"), paused)
    }
}
