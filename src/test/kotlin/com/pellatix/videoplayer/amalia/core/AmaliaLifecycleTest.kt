package com.pellatix.videoplayer.amalia.core

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmaliaLifecycleTest {

    @Test
    fun aScreenCoveredForAMomentAndThenLeftCountsAsGone() {
        // the app registers the callbacks as it starts
        val before = AmaliaLifecycle.nativeStack
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(before + 1, AmaliaLifecycle.nativeStack)

        // a dialog-style screen covers it: paused and resumed, never stopped; then the app goes away
        screen.pause().resume()
        screen.pause().stop()
        assertEquals(before, AmaliaLifecycle.nativeStack)
        screen.destroy()
    }
}
