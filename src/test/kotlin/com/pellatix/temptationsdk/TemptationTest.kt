/*
 * Tests the paywall SDK through resolve(), which sends a fixed ResolveRequest to an API on
 * MockWebServer. It returns either the ResolveResponse or the SdkErrorType that its delegate
 * reports. PAYWALLS_JSON drives the main test, which checks the request's path, key header and
 * JSON body. It then checks the built popup form: the Subscribe button waits for a plan, and the
 * "Best value" text selects the yearly radio. A click on Subscribe must report a startSubscription
 * action with the chosen plan and the action's analytics. The second test expects a 500 to give
 * SERVER and an unknown template kind to give PARSING.
 */
package com.pellatix.temptationsdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import com.pellatix.temptationsdk.data.model.ContentType
import com.pellatix.temptationsdk.data.model.Position
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Resolve answer with a subscribe form (radio plan group) and a dismissable overlay. */
internal const val PAYWALLS_JSON = """{"reducedContent":true,
 "styleClasses":{"cta":{"backgroundColor":"#0055aa","disabledBackgroundColor":"#999999","cornerRadius":4,"layout":{"width":"fill"}}},
 "payWalls":[
  {"position":"popup","template":{"kind":"verticalContainer","views":[
    {"kind":"text","text":"Read on"},
    {"kind":"radioButton","id":"m","group":"plan","text":"Month","value":"monthly"},
    {"kind":"radioButton","id":"y","group":"plan","text":"Year","value":"yearly"},
    {"kind":"text","text":"Best value","checks":"y"},
    {"kind":"button","class":"cta","text":"Subscribe","enabledBy":["plan"],
     "action":{"type":"startSubscription","url":"https://shop.example/subscribe","analytics":[{"temptation_click":"{\"label\":\"subscribe\"}"}]}}]}},
  {"position":"overlay","template":{"kind":"horizontalContainer","views":[
    {"kind":"button","text":"Close","action":{"type":"dismiss"}}]}}]}"""

/**
 * Searches depth first, checking the view itself before its children in index order. Button and
 * RadioButton are TextViews too, so the first view showing exactly that text is returned, or null
 * if there is none.
 */
internal fun View.find(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
    else -> null
}

@RunWith(RobolectricTestRunner::class)
class TemptationTest {
    private val server = MockWebServer()
    private val actions = mutableListOf<Action>()
    private val events = mutableListOf<Map<String, String>>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Returns Any because the delegate gives either a ResolveResponse or an SdkErrorType.
     */
    private fun resolve(): Any {
        var result: Any? = null
        Temptation.getInstance(TemptationInitBundle(RuntimeEnvironment.getApplication(), server.url("/api/").toString())).resolve(
            ResolveRequest("zone-1", "key-1", "user-1", "article-1", ContentType.ARTICLE, paid = true, map = mapOf("section" to "news")),
            object : ResolveDelegate {
                override fun success(resolveResponse: ResolveResponse) { result = resolveResponse }
                override fun error(sdkErrorType: SdkErrorType, error: Exception) { result = sdkErrorType }
            },
            object : ActionDelegate { override fun onActionEvent(action: Action) { actions += action } },
            object : AnalyticsDelegate { override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>) { events += analyticsEvent } },
        )
        // The main looper is idled so callbacks posted to it can run, and the sleep leaves time
        // for the network. After 5 s with no answer, result!! throws.
        val until = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun resolvesPaywallsAndTheirFormReportsTheChosenPlan() {
        server.enqueue(MockResponse().setBody(PAYWALLS_JSON))
        val response = resolve() as ResolveResponse

        val request = server.takeRequest()
        // The request goes to resolve under the /api/ base given to the SDK.
        assertEquals("/api/resolve", request.path)
        assertEquals("key-1", request.getHeader("X-Api-Key"))
        val body = JSONObject(request.body.readUtf8())
        // ContentType.ARTICLE is sent as "article", and the request's map is sent as "params".
        assertEquals("article", body.getString("contentType"))
        assertTrue(body.getBoolean("paid"))
        assertEquals("news", body.getJSONObject("params").getString("section"))

        assertTrue(response.reducedContent)
        // The positions follow the order of payWalls in the answer.
        assertEquals(listOf(Position.Popup, Position.Overlay), response.payWalls.map { it.position })
        val form = response.payWalls[0].view
        val subscribe = form.find("Subscribe") as Button
        // The button is enabled by the plan group, and no radio in it is checked yet.
        assertFalse("no plan chosen yet", subscribe.isEnabled)

        // Its checks field names radio y, so the click checks Year and, because both radios share
        // a group, unchecks Month.
        form.find("Best value")!!.performClick()
        assertTrue((form.find("Year") as RadioButton).isChecked)
        assertFalse((form.find("Month") as RadioButton).isChecked)
        assertTrue(subscribe.isEnabled)

        subscribe.performClick()
        assertEquals(ActionType.startSubscription, actions.single().type)
        // The action's values map the group name to the checked radio's value.
        assertEquals(mapOf("plan" to "yearly"), actions.single().values)
        // The action's analytics reach the analytics delegate on the click, and nothing else is
        // reported.
        assertEquals(listOf(mapOf("temptation_click" to "{\"label\":\"subscribe\"}")), events)
    }

    @Test
    fun serverFailuresAndUnknownTemplatesAreReportedAsErrors() {
        // Each resolve() call takes the next queued answer.
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(SdkErrorType.SERVER, resolve())

        // The body is valid JSON, so the error comes from the template kind, not from the body as
        // a whole.
        server.enqueue(MockResponse().setBody("""{"payWalls":[{"position":"popup","template":{"kind":"carousel"}}]}"""))
        assertEquals(SdkErrorType.PARSING, resolve())
    }
}
