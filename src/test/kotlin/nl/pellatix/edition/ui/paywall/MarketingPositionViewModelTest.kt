/*
 * Checks a paywall view model built on the application's real repository singletons, with an
 * analytics delegate and a dispatcher that both drop every event. One test feeds three SDK button
 * actions into onTemptationAction and reads back the screen actions the view model posts,
 * collected through an owner held in the resumed state. The other test marks the subscription and
 * the login as completed and then reads nextStep twice. JUnit makes a new instance of the class
 * for each test, so each test gets a fresh view model.
 */
package nl.pellatix.edition.ui.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.ui.paywall.MarketingPositionViewModel.ResumeAction
import nl.pellatix.edition.viewmodel.ConsumingLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MarketingPositionViewModelTest {

    /**
     * The toggle store is initialised while the context is created, so it is set up before the
     * view model field below is built, because property initialisers run in declaration order.
     */
    private val context = RuntimeEnvironment.getApplication().also { FeatureToggle.init(it) }

    private val viewModel = MarketingPositionViewModel(
        MarketingPositionRepository.getInstance(context),
        object : MarketingPositionAnalyticsDelegate {
            override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>) = Unit
        },
        AuthorizationRepository.getInstance(context),
        object : AnalyticsDispatcher {
            override fun trackEvent(event: nl.pellatix.edition.domain.analytics.events.AnalyticsEvent) = Unit
        },
    )

    /** Observes the screen's actions as the paywall screen does, consuming each one. */
    private fun <T> ConsumingLiveData<T>.collect(): List<T> {
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, and the state is set straight to RESUMED
            // so the observer is active at once and receives each value as it is posted.
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val values = mutableListOf<T>()
        // Each event is consumed as it arrives, so a value lands in the list once; the list is
        // returned empty and fills later, which is why collect is called before any action is
        // sent.
        observe(owner.lifecycle) { event -> event.consumeNotNull { values += it } }
        return values
    }

    @Test
    fun `each paywall button becomes its screen action, an unknown one opens its url`() {
        val actions = viewModel.paywallActionLiveData.collect()
        viewModel.onTemptationAction(Action(ActionType.startSubscription, "https://abo.example/start"))
        viewModel.onTemptationAction(Action(ActionType.login))
        viewModel.onTemptationAction(Action(ActionType.openUrl, "https://example.com/faq"))

        // Three buttons in, three actions out: startSubscription becomes Subscribe with the given
        // url, login becomes the shared Authenticate object (checked by identity), and openUrl
        // becomes ShowWebView with its url.
        assertEquals(3, actions.size)
        assertTrue(actions[0] is MarketingPositionAction.Subscribe)
        assertEquals("https://abo.example/start", actions[0].url)
        assertSame(MarketingPositionAction.Authenticate, actions[1])
        assertTrue(actions[2] is MarketingPositionAction.ShowWebView)
        assertEquals("https://example.com/faq", actions[2].url)
    }

    @Test
    fun `a finished subscription does not end the flow while the reader is logged out, but asks once for a login`() {
        // With nothing marked yet, there is no step to take.
        assertEquals(ResumeAction.Nothing, viewModel.nextStep())
        viewModel.markSubscribeCompleted()
        viewModel.markLoginCompleted()

        // After both marks, the first call asks for StartAuth and the second gives Nothing again,
        // so the login request is handed out once.
        assertEquals(ResumeAction.StartAuth, viewModel.nextStep())
        assertEquals(ResumeAction.Nothing, viewModel.nextStep())
    }
}
