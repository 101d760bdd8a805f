/*
 * Checks that setMarkers invalidates MarkerSeekbar and draws the marker as a circle where its
 * value falls on the track.
 */
package be.pellatix.podcast.ui.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarkerSeekbarTest {

    @Test
    fun markersSetOnTheBarAreDrawnAtTheirPosition() {
        val bar = MarkerSeekbar(Robolectric.buildActivity(Activity::class.java).setup().get())
        bar.setPadding(10, 0, 10, 0)
        bar.max = 100
        bar.measure(MeasureSpec.makeMeasureSpec(220, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY))
        bar.layout(0, 0, 220, 40)
        // The flag is cleared after layout, so the next check sees the invalidation caused by
        // setMarkers alone.
        shadowOf(bar).clearWasInvalidated()

        bar.setMarkers(listOf(MarkerSeekbar.Marker(50, "Intro")))
        assertTrue(shadowOf(bar).wasInvalidated())
        val canvas = Canvas(Bitmap.createBitmap(220, 40, Bitmap.Config.ARGB_8888))
        bar.draw(canvas)
        // Padding of 10 on a 220 px bar leaves a track from x 10 to 210. A value of 50 out of max
        // 100 is halfway, so 10 + 100 = 110. Only the last circle drawn is read.
        assertEquals(110f, shadowOf(canvas).getDrawnCircle(shadowOf(canvas).circlePaintHistoryCount - 1).centerX)
    }
}
