/*
 * Checks TextSizeScaleControl's buttons with 2 steps, starting at progress 1. Large reports 2, a
 * second Large at that step reports nothing, and Small reports 1, so each step is reported once
 * with its new value. The main looper is idled after each click so any posted work runs before the
 * next click.
 */
package nl.pellatix.edition.ui.widget

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import nl.pellatix.edition.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextSizeScaleControlTest {

    @Test
    fun `the small and large buttons step the text size within its range and report each step`() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val control = TextSizeScaleControl(activity).also { activity.setContentView(it) }
        val reported = mutableListOf<Int>()
        // steps is set before progress, so the starting progress is applied with the final step
        // count.
        control.steps = 2
        control.progress = 1
        // The callback is assigned after the starting values, so reported holds only the results
        // of the clicks.
        control.onTextSizeChanged = { reported += it }

        val large = control.findViewById<TextView>(R.id.textView_componentTextSizeScaleControl_large)!!
        large.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        large.performClick() // already at the largest step
        shadowOf(Looper.getMainLooper()).idle()
        control.findViewById<TextView>(R.id.textView_componentTextSizeScaleControl_small)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Two entries, not three, which proves the click at the top step reported nothing.
        assertEquals(listOf(2, 1), reported)
        controller.destroy()
    }
}
