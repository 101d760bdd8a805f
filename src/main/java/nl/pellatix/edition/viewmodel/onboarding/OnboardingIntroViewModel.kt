/*
 * Backs the onboarding welcome step: it builds the brand's welcome view data once and sets the
 * tracking scope at creation. Step navigation is left to the injected OnboardingStepDelegate.
 */
package nl.pellatix.edition.viewmodel.onboarding

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.onboarding.OnboardingWelcomeViewData
import nl.pellatix.edition.ui.onboarding.OnboardingWelcomeViewDataMapper
import nl.pellatix.edition.ui.onboarding.tracking.OnboardingTrackingDelegate

/**
 * The welcome step of the onboarding: the brand's welcome content.
 */
@HiltViewModel
class OnboardingIntroViewModel @Inject constructor(
    brand: DpgBrand,
    private val onboardingTrackingDelegate: OnboardingTrackingDelegate,
    onboardingStepDelegate: OnboardingStepDelegate,
) : ViewModel(), OnboardingStepDelegate by onboardingStepDelegate {

    /**
     * Computed once at construction and never updated.
     */
    val viewData: StateFlow<OnboardingWelcomeViewData> = MutableStateFlow(OnboardingWelcomeViewDataMapper(brand)())

    /**
     * The welcome scope is set at creation, so a later onScreenView is tracked under it.
     */
    init {
        onboardingTrackingDelegate.setWelcomeScreenScope()
    }

    fun onScreenView() = onboardingTrackingDelegate.trackScreenView()
}
