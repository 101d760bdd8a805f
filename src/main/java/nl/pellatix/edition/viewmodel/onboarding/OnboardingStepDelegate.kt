package nl.pellatix.edition.viewmodel.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.onboarding.OnboardingActivity
import nl.pellatix.edition.ui.onboarding.OnboardingPushSettingsActivity
import nl.pellatix.edition.ui.onboarding.tracking.OnboardingTrackingDelegate
import nl.pellatix.edition.ui.privacywall.OnboardingPrivacyWallActivity

/**
 * The steps of the first-start onboarding. Each step's screen asks for the next one when it is done.
 */
interface OnboardingStepDelegate {
    fun getFirstOnboardingIntent(activity: Activity): Intent?
    suspend fun getNextOnboardingIntent(activity: Activity, currentStep: String): Intent?
}

/**
 * The steps run in the order listed. A next step takes over the result that the first one owes
 * MainActivity, so MainActivity hears back once, when the last step closes. After the last step
 * the onboarding counts as shown and no intent follows.
 */
class OnboardingStepDelegateImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val onboardingTrackingDelegate: OnboardingTrackingDelegate,
) : OnboardingStepDelegate {

    private val steps: List<Pair<String, Class<out Activity>>> = listOf(
        "intro" to OnboardingActivity::class.java,
        "privacywall" to OnboardingPrivacyWallActivity::class.java,
        "pushsettings" to OnboardingPushSettingsActivity::class.java,
    )

    override fun getFirstOnboardingIntent(activity: Activity): Intent? =
        steps.firstOrNull()?.let { (_, screen) -> Intent(activity, screen) }

    override suspend fun getNextOnboardingIntent(activity: Activity, currentStep: String): Intent? {
        val index = steps.indexOfFirst { (step, _) -> step == currentStep }
        check(index >= 0) { "Unknown onboarding step $currentStep" }
        val next = steps.getOrNull(index + 1)
        if (next == null) {
            OnboardingRepository.getInstance(context).setIsOnboardingShown(true)
            onboardingTrackingDelegate.trackOnboardingFinished()
            return null
        }
        return Intent(activity, next.second).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    }
}
