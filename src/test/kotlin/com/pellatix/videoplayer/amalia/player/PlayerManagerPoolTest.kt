/*
 * Checks that PlayerManagerPool keeps one manager per key and treats the manager with the largest
 * timeLastUsed as active. Its listener is told of active changes, volume goes to the active
 * manager only, and release makes the next getPlayer build a new manager.
 */
package com.pellatix.videoplayer.amalia.player

import org.robolectric.RuntimeEnvironment
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerManagerPoolTest {

    @Test
    fun oneManagerPerKeyTheLastUsedIsActiveAndReleaseDropsIt() {
        AmaliaSdk.setNativeContext(RuntimeEnvironment.getApplication())
        val changes = mutableListOf<String>()
        PlayerManagerPool.addOnPlayerManagerChangedListener(object : OnPlayerManagerChangedListener {
            override fun onPlayerManagerChanged(playerManager: PlayerManager) {
                changes += playerManager.key
            }
        })

        val first = PlayerManagerPool.getPlayer(this, "first")
        assertSame(first, PlayerManagerPool.getPlayer(this, "first"))
        // A second getPlayer with the same key marks the manager REUSE_PLAYER.
        assertEquals(PlayerManagerPool.Scenario.REUSE_PLAYER, first.scenario)
        val second = PlayerManagerPool.getPlayer(this, "second")

        // Times 1 and 2 make second active; raising first to 3 makes it active again.
        first.timeLastUsed = 1
        second.timeLastUsed = 2
        assertSame(second, PlayerManagerPool.getActivePlayer())
        first.timeLastUsed = 3
        assertSame(first, PlayerManagerPool.getActivePlayer())
        assertEquals(listOf("first", "second", "first"), changes)

        // volume and mute reach the active player's state only
        PlayerManagerPool.setVolume(0f)
        // Volume 0 mutes the active manager.
        assertTrue(first.contentState.isMuted)
        assertEquals(false, second.contentState.isMuted)

        PlayerManagerPool.release("first")
        assertTrue(first.released)
        assertSame(second, PlayerManagerPool.getActivePlayer())
        val again = PlayerManagerPool.getPlayer(this, "first")
        assertNotSame(first, again)
        // After release, the same key builds a fresh manager, marked CREATE_NEW_PLAYER.
        assertEquals(PlayerManagerPool.Scenario.CREATE_NEW_PLAYER, again.scenario)
        PlayerManagerPool.release("first")
        PlayerManagerPool.release("second")
    }
}
