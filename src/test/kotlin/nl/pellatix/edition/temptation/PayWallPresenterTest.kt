/*
 * Checks how resolved paywall templates become the app's paywall models and how the composable
 * presenter shows them. The first test builds views from the shared paywall JSON through the SDK's
 * view engine and converts them with toModel. It then hosts the popup in a composed activity and
 * clicks through its buttons to collect the emitted events. The second test builds a resolve
 * response by hand to pin down toModel's filtering, ordering and flag rules.
 */
package nl.pellatix.edition.temptation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.pellatix.temptationsdk.data.model.PayWall
import com.pellatix.temptationsdk.data.model.Position
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.find
import com.pellatix.temptationsdk.PAYWALLS_JSON
import com.pellatix.temptationsdk.viewEngine.TemptationView
import com.pellatix.temptationsdk.viewEngine.ViewEngine
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.temptation.domain.model.PayWallType
import nl.pellatix.edition.temptation.domain.model.TemptationResponse
import nl.pellatix.edition.temptation.presentation.ui.PayWallPresenter
import nl.pellatix.edition.temptation.presentation.ui.PayWallPresenterViewModel
import nl.pellatix.edition.temptation.utils.toModel
import nl.pellatix.edition.ui.components.system.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayWallPresenterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * These delegates ignore every SDK callback, so any event recorded by the tests comes through
     * the presenter's onPayWallEvent.
     */
    private val noActions = object : ActionDelegate { override fun onActionEvent(action: com.pellatix.temptationsdk.data.model.Action) = Unit }
    private val noAnalytics = object : AnalyticsDelegate { override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>) = Unit }

    @Test
    fun presentsThePaywallsAndHandsOnTheirActions() {
        val resolved = ViewEngine.buildResponse(context, TemplatesResponseRaw(PAYWALLS_JSON), noActions, noAnalytics)
        // An empty list applies no type filter. A non-empty list keeps only the listed types, as
        // the second test shows.
        val payWalls = TemptationResponse(resolved).toModel(emptyList())
        assertEquals(listOf(PayWallType.Overlay, PayWallType.Popup), payWalls.map { it.type })
        // Index 1 is the Popup, per the order asserted on the line above.
        val popup = payWalls[1]
        val events = mutableListOf<PayWallEvent>()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Volkskrant) {
                PayWallPresenter(viewModel = PayWallPresenterViewModel(context), payWall = popup, onPayWallEvent = { events += it })
            }
        }
        // Idles the main looper so that composition runs and the SDK view is attached to the
        // window.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popup.view.isAttachedToWindow)

        // Choosing the Month option first makes the Subscribe click carry the monthly plan in its
        // parameters.
        popup.view.find("Month")!!.performClick()
        popup.view.find("Subscribe")!!.performClick()
        assertEquals(listOf(PayWallEvent.Subscribe("https://shop.example/subscribe", mapOf("plan" to "monthly"))), events)
    }

    @Test
    fun onlyTheFirstPaywallOfEachTypeIsKeptWithTheFullScreenOneLast() {
        // A bare view with no template; here only the position and the order of the paywalls
        // matter.
        fun view() = TemptationView(context, null, null)
        val response = ResolveResponse(
            listOf(
                PayWall(Position.FullScreen, view()),
                PayWall(Position.Popup, view()),
                PayWall(Position.Popup, view()),
                PayWall(Position.NoPosition, view()),
            ),
            reducedContent = true,
            rawResponse = TemplatesResponseRaw("{}"),
        )
        val all = TemptationResponse(response).toModel(emptyList())
        // Positions map to types: FullScreen to FullScreen, Popup to Popup and NoPosition to
        // PayWall. Of the two popups only the first is kept, and the full-screen paywall moves
        // from first place to last.
        assertEquals(listOf(PayWallType.Popup, PayWallType.PayWall, PayWallType.FullScreen), all.map { it.type })
        // With reducedContent set, the popup is the only paywall that can be dismissed and the
        // PayWall type is the only blocker.
        assertEquals(listOf(true, false, false), all.map { it.canBeDismissed })
        assertEquals(listOf(false, true, false), all.map { it.isBlocker })
        // Passing PayWall as the filter leaves just that type out of the three.
        assertEquals(listOf(PayWallType.PayWall), TemptationResponse(response).toModel(listOf(PayWallType.PayWall)).map { it.type })
        // A missing resolve response yields an empty list instead of failing.
        assertTrue(TemptationResponse(null).toModel(emptyList()).isEmpty())
        assertFalse(TemptationResponse(response.copy(reducedContent = false)).toModel(emptyList()).first { it.type == PayWallType.FullScreen }.isBlocker)
    }
}
