/*
 * Checks that a MarketingPositionDelegate created with recursive = true on an activity's fragment
 * manager also reaches a marketing position inside a child fragment of a hosted fragment. When
 * that position calls the dismiss handler it was given, the position is removed from its parent
 * fragment and the delegate's callback runs exactly once.
 */
package nl.pellatix.edition.ui.marketingposition

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import nl.pellatix.edition.ui.paywall.MarketingPositionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketingPositionDelegateTest {

    /**
     * Minimal MarketingPositionFragment that only keeps the handler the delegate installs, so the
     * test can trigger a dismissal itself.
     */
    class EmbeddedPosition : Fragment(), MarketingPositionFragment {
        var dismiss: ((Boolean) -> Unit)? = null

        override fun setDismissHandler(dismissHandler: (Boolean) -> Unit) {
            dismiss = dismissHandler
        }
    }

    @Test
    fun `a dismissed position inside a nested fragment is removed from that fragment`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = 0
        // Created before any fragment exists, so the delegate must pick up fragments attached
        // later, including ones nested in a child fragment manager.
        MarketingPositionDelegate.create(activity.supportFragmentManager, recursive = true) { dismissed++ }
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val position = EmbeddedPosition()
        host.childFragmentManager.beginTransaction().add(position, "position").commitNow()

        // The !! relies on the delegate having installed the handler by the time the nested
        // commitNow returns.
        position.dismiss!!.invoke(true)
        // Idling the main looper lets any posted removal finish before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(position.isAdded)
        assertEquals(1, dismissed)
    }
}
