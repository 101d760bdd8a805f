package nl.pellatix.edition.ui.onboarding.tracking

/**
 * Tracking of the onboarding steps: each screen sets its scope, then reports its views and buttons.
 */
interface OnboardingTrackingDelegate {
    fun setWelcomeScreenScope()
    fun setLoginInfoScreenScope()
    fun trackScreenView()
    fun trackOnboardingFinished()
    fun onSkipLoginButtonClick()
    fun onConfirmButtonClick()
}
