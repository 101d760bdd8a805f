/*
 * Tests the onboarding dialog view model end to end, with its real repository, use cases, mapper
 * and tracking delegate taken from the DI module's provider functions. Tracking goes to a
 * dispatcher that records events in a list, so screen views can be read back as Firebase events.
 * The first test fetches the edition onboarding, tracks two pages, marks the feature as shown, and
 * then builds a fresh view model to check that the shown flag outlives the first instance. The
 * second test calls the item mapper directly with tracking values it does not recognise.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItem
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItemTracking
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItemType
import nl.pellatix.edition.feature.component.onboarding.dialog.converter.OnboardingDialogItemViewDataMapper
import nl.pellatix.edition.feature.component.onboarding.dialog.di.OnboardingDialogModule
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.viewdata.ResourceString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingDialogViewViewModelTest {

    /**
     * Events in the order they were tracked; the screen-name assertion depends on that order.
     */
    private val sent = mutableListOf<TrackingEvent>()
    private val dispatcher = object : AnalyticsDispatcher {
        override fun track(trackingEvent: TrackingEvent) {
            sent += trackingEvent
        }

        // Plain events are ignored, so only tracked events reach the list.
        override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
    }

    /**
     * Each call builds a new repository from the application. The two view models in the first
     * test therefore share only what that repository keeps outside itself.
     */
    private fun viewModel(): OnboardingDialogViewViewModel {
        val repository = OnboardingDialogModule.provideOnboardingDialogRepository(RuntimeEnvironment.getApplication())
        return OnboardingDialogViewViewModel(
            DpgBrand.Volkskrant,
            OnboardingDialogModule.provideGetOnboardingDialogItemsUseCase(repository),
            OnboardingDialogModule.provideMarkOnboardingFeatureAsShownUseCase(repository),
            OnboardingDialogModule.provideOnboardingDialogViewDataMapper(DpgBrand.Volkskrant),
            OnboardingDialogModule.provideOnboardingDialogTrackingDelegate(TrackingDelegateImpl(dispatcher, isDebugBuild = true)),
        )
    }

    /**
     * Runs everything posted to the main looper, which is where the view model's work completes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `the edition onboarding shows its pages once, tracking each page seen`() {
        val model = viewModel()
        // The fetch completes asynchronously, so the state is read only after idling.
        model.fetchOnboardingDialogScreensForFeature(OnboardingDialogFeatureType.Edition)
        idle()

        // The cast fails the test if the state is anything other than Shown.
        val items = (model.onboardingDialogState.value as OnboardingDialogViewState.Shown).viewData.items
        assertEquals(
            listOf(R.string.Paper_onboarding_toggle_title, R.string.Paper_onboarding_pinchToOverview_title),
            items.take(2).map { (it.title.text as ResourceString).resId },
        )
        // The edition onboarding has five pages; only the first two titles are pinned.
        assertEquals(5, items.size)
        // Each call should send one screen view, so two calls give two events in page order.
        model.trackOnboardingItem(items[0])
        model.trackOnboardingItem(items[1])
        // Every recorded event is cast to FirebaseTrackingEvent, so any other kind of event would
        // fail here.
        val screenViews = sent.map { (it as FirebaseTrackingEvent).parameters }
        assertEquals(listOf("Page 1: toggle classic / digital", "Page 2: pinch to overview"), screenViews.map { it["screen_name"] })
        assertEquals("onboarding", screenViews[0]["page_type"])

        // Marking the feature as shown moves the dialog state to Hidden once the looper is idled.
        model.markOnboardingAsShown(OnboardingDialogFeatureType.Edition)
        idle()
        assertEquals(OnboardingDialogViewState.Hidden, model.onboardingDialogState.value)

        // A fresh view model gets Empty rather than Shown, because the mark made through the first
        // repository is still in effect.
        val next = viewModel()
        next.fetchOnboardingDialogScreensForFeature(OnboardingDialogFeatureType.Edition)
        idle()
        assertEquals(OnboardingDialogViewState.Empty, next.onboardingDialogState.value)
    }

    @Test
    fun `unknown tracking values fall back to other and default`() {
        // The mapper is invoked as a function on one item. The test expects the tracking values
        // given here to be unrecognised, so page type and identifier fall back.
        val item = OnboardingDialogItemViewDataMapper(DpgBrand.Trouw)(
            OnboardingDialogItem(OnboardingDialogItemType.ArticleTap, OnboardingDialogItemTracking("", "paper", "Tap")),
        )
        assertEquals(AnalyticsEventConst.PageType.Other, item.trackingInfo?.pageType)
        assertEquals(AnalyticsEventConst.PageIdentifier.Default, item.trackingInfo?.pageIdentifier)
        // The image is chosen from the item type ArticleTap.
        assertEquals(R.drawable.animation_onboarding_papers_tap_article_to_open, item.imageRes)
    }
}
