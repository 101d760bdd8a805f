/*
 * Checks that an AdRenderer bound to one manager and then to another leaves none of its listeners
 * on the first manager's state machine, and registers its ad controls once on the second.
 */
package com.pellatix.videoplayer.amalia.view.controls.ad

import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.view.video.AdRenderer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdControlsTest {

    @Test
    fun bindingToAnotherPlayerStopsTheFirstFromCallingBack() {
        AmaliaSdk.setNativeContext(RuntimeEnvironment.getApplication())
        val first = PlayerManagerPool.getPlayer(this, "first")
        val second = PlayerManagerPool.getPlayer(this, "second")
        val renderer = AdRenderer(RuntimeEnvironment.getApplication())
        val controls = renderer.adControls

        renderer.bind(first)
        renderer.bind(second)
        assertEquals(false, first.stateMachine.listeners.contains(controls))
        assertEquals(false, first.stateMachine.listeners.contains(renderer))
        // The test counts rather than using contains, so a duplicate registration also fails.
        assertEquals(1, second.stateMachine.listeners.count { it === controls })
        // The pool is static, so both keys are released at the end.
        PlayerManagerPool.release("first")
        PlayerManagerPool.release("second")
    }
}
