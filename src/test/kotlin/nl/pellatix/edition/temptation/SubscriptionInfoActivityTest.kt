/*
 * Launches both subscription info activities and reads their texts, then checks that the toolbar's
 * first child finishes the newer one.
 */
package nl.pellatix.edition.temptation

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.temptation.presentation.ui.SubscriptionInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Adds nothing to the older activity from the seduction package; the test builds that activity
 * through this subclass.
 */
class SeductionSubscriptionInfoActivity : nl.pellatix.seduction.ui.subscription.SubscriptionInfoActivity()

@RunWith(RobolectricTestRunner::class)
class SubscriptionInfoActivityTest {
    @Test
    fun showsTheSubscriptionInfoAndGoesBack() {
        val activity = Robolectric.buildActivity(SubscriptionInfoActivity::class.java).setup().get()
        assertEquals("Your subscription", activity.findViewById<TextView>(R.id.subscribe_info_header)!!.text.toString())
        val toolbar = activity.findViewById<Toolbar>(R.id.subscriptionInfoToolbar)!!
        // The toolbar's first child is taken to be its navigation button, and clicking it must
        // finish the activity.
        toolbar.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)

        val older = Robolectric.buildActivity(SeductionSubscriptionInfoActivity::class.java).setup().get()
        // The older activity is checked only for its newspaper subtitle text.
        assertEquals("Subscribed to the newspaper?", older.findViewById<TextView>(R.id.subscribe_info_newspaper_subtitle)!!.text.toString())
    }
}
