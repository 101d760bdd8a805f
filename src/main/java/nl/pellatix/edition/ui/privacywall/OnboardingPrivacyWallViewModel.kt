package nl.pellatix.edition.ui.privacywall

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.pellatix.edition.viewmodel.onboarding.OnboardingStepDelegate

/**
 * The consent step of the onboarding.
 */
@HiltViewModel
class OnboardingPrivacyWallViewModel @Inject constructor(
    onboardingStepDelegate: OnboardingStepDelegate,
) : ViewModel(), OnboardingStepDelegate by onboardingStepDelegate
