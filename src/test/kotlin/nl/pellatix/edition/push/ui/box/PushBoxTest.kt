/*
 * Renders the push box composable in a DebugTrackingActivity, with its view model made by Hilt's
 * assisted factory from a given box. The catalog and the registration come in queue order from a
 * MockWebServer set as the app base host. Which categories are followed comes from the push
 * category singleton, which is cleared when the class is built and after each test. The tests read
 * texts and state descriptions from the view tree and click by text.
 */
package nl.pellatix.edition.push.ui.box

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.push.ui.box.composable.PushBox
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.stateDescription
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.pushbox.model.PushBox
import nl.pellatix.pushbox.model.PushBoxCategory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The push box of a feed, as the feed's tile hosts it: it offers the box's categories the user does
 * not follow yet, and a tap follows one in the app's push category store and registers it.
 */
@RunWith(RobolectricTestRunner::class)
class PushBoxTest {

    /**
     * Started on a free loopback port before init reads its URL.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs for each test instance before any test body, so the store starts empty and the app base
     * host already points at this instance's server.
     */
    init {
        PushCategoryRepository.clearInstance()
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
        PushCategoryRepository.clearInstance()
    }

    /**
     * Two sections: news with breaking and morning, and sport with football.
     */
    private val catalog = """
        [{"id":"news","title":"Nieuws","categories":[{"id":"breaking","title":"Breaking"},{"id":"morning","title":"Ochtend"}]},
         {"id":"sport","title":"Sport","categories":[{"id":"football","title":"Voetbal"}]}]
    """

    /** The box loads its categories from the server: give it a few seconds on a busy machine. */
    private fun waitFor(done: () -> Boolean) = repeat(10) { if (!done()) idleUntil(done) }

    /**
     * Each call starts a new activity; the box is composed only while the state is Shown, so a
     * hidden box leaves none of its texts in the view tree.
     */
    private fun showPushBox(box: PushBox): android.view.View {
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Parool) {
                // The assisted factory's create receives the box, so each view model is bound to
                // the box passed in.
                val model = hiltViewModel<PushBoxViewModel, PushBoxViewModel.PushBoxViewModelFactory>(
                    creationCallback = { it.create(box) }
                )
                val state by model.pushBoxState.collectAsState()
                (state as? PushBoxState.Shown)?.let { PushBox(pushBoxViewData = it.data, onClick = model::onItemClick) }
            }
        }
        return activity.window.decorView
    }

    @Test
    fun thePushBoxOffersTheCategoriesNotFollowedAndATapFollowsOne() {
        // Gives the app a push token and an already followed category before the box is shown.
        PushTokenRepository.getInstance(app).setPushToken("token-1")
        PushCategoryRepository.getInstance(app).setCategoryEnabled("breaking", true)
        // The first answer goes to the catalog load, the second (204) to the registration the tap
        // sends.
        server.enqueue(MockResponse().setBody(catalog))
        server.enqueue(MockResponse().setResponseCode(204))
        // Offers breaking, which is already followed, and football, which is not.
        val box = PushBox(
            title = "Blijf op de hoogte",
            description = "Volg rubrieken",
            pushCategories = listOf(PushBoxCategory("breaking", "Breaking"), PushBoxCategory("football", "Voetbal")),
        )

        val root = showPushBox(box)
        // Waits for the catalog to load and the football row to appear.
        waitFor { "Voetbal" in texts(root) }
        // The title and the description are read as one text.
        assertTrue("Blijf op de hoogte, Volg rubrieken" in texts(root))
        assertFalse("a category followed when the box showed is not offered", "Breaking" in texts(root))
        // The row's state description reports its follow switch.
        assertEquals("Uit", stateDescription(root, "Voetbal"))

        click(root, "Voetbal")
        // Discards the catalog request, so the next one taken is the registration.
        server.takeRequest()
        val registration = server.takeRequest()
        assertEquals("/register/news", registration.path)
        // The registration lists both enabled categories: breaking from the setup and football
        // from the tap.
        assertTrue(registration.body.readUtf8().contains(""""categories":["breaking","football"]"""))
        assertTrue(PushCategoryRepository.getInstance(app).isCategoryEnabled("football"))
        // The row's switch catches up after the store, so wait again.
        waitFor { stateDescription(root, "Voetbal") == "Aan" }
        assertEquals("Aan", stateDescription(root, "Voetbal"))
    }

    @Test
    fun withNotificationsOffTheBoxLinksToTheSettingsAndHidesWhenAllAreFollowed() {
        // One catalog for each of the two boxes this test shows.
        repeat(2) { server.enqueue(MockResponse().setBody(catalog)) }
        // Turns app notifications off before either box is shown.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        PushCategoryRepository.getInstance(app).setCategoryEnabled("football", true)
        // Football is followed, but this box only offers morning, so the box stays shown.
        val root = showPushBox(PushBox("Blijf op de hoogte", "Volg rubrieken", listOf(PushBoxCategory("morning", "Ochtend"))))
        waitFor { "Ochtend" in texts(root) }
        assertTrue("Meldingen staan uit. Zet ze aan om pushberichten te ontvangen." in texts(root))
        // With notifications off, the row's state says so instead of on or off.
        assertEquals("Meldingen uitgeschakeld", stateDescription(root, "Ochtend"))

        // A box whose only category is already followed must not show.
        val allFollowed = showPushBox(PushBox("Blijf op de hoogte", "Volg rubrieken", listOf(PushBoxCategory("football", "Voetbal"))))
        // Lets the second activity finish loading before checking that its title is absent.
        idleUntil()
        assertFalse("Blijf op de hoogte, Volg rubrieken" in texts(allFollowed))
    }
}
