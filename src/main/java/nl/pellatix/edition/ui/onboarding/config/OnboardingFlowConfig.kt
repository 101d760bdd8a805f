package nl.pellatix.edition.ui.onboarding.config

import android.app.Activity
import android.content.Context
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newOnboardingFinishedEvent
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.onboarding.OnboardingActivity
import nl.pellatix.edition.ui.onboarding.OnboardingLoginActivity
import nl.pellatix.edition.ui.onboarding.OnboardingPushSettingsActivity
import nl.pellatix.edition.ui.privacywall.OnboardingPrivacyWallActivity
import kotlin.reflect.KClass

/**
 * A config for the flow taken in the onboarding flow.
 * intent() methods will return the class to be launched.
 */
class OnboardingFlowConfig(
    /**
     * The activity to jump to when this flow is completed.
     * This will be either PhoneMainActivity or TabletIntermediateLoadActivity.
     */
    private val continueActivity: KClass<out Activity>,

    /**
     * The flow described by array of strings.
     * The strings are keys for mapping to activity classes
     */
    private val configItems: Array<String>,

    private val onboardingRepo: OnboardingRepository,
    private val analyticsDispatcher: AnalyticsDispatcher
) {
    /**
     * The same feature switch picks both the exit activity and the flow array, so the first
     * arguments belong together: PhoneMainActivity with onboarding_flow_live,
     * TabletIntermediateLoadActivity with onboarding_flow_edition.
     */
    companion object {
        fun newInstance(
            context: Context,
            onboardingRepo: OnboardingRepository = OnboardingRepository.getInstance(context),
            analyticsDispatcher: AnalyticsDispatcher = AnalyticsDispatcher.getInstance(context)
        ) = OnboardingFlowConfig(
            AppFeatureProvider.getInstance(context).conditional(
                PhoneMainActivity::class,
                TabletIntermediateLoadActivity::class
            ),
            AppFeatureProvider.getInstance(context).conditional(
                AndroidResourceProvider.getInstance(context).getStringArray(R.array.onboarding_flow_live),
                AndroidResourceProvider.getInstance(context).getStringArray(R.array.onboarding_flow_edition)
            ),
            onboardingRepo,
            analyticsDispatcher
        )
    }

    /**
     * Find the first activity that should be launched according to the config.
     */
    fun intentForFirstConfigItem(): KClass<out Activity> {
        // An empty flow is rejected here rather than skipping straight to continueActivity.
        if (configItems.isEmpty()) throw IllegalArgumentException()
        return intentForConfigItem(configItems[0])
    }

    /**
     * Find the activity that should be launched after "thisItem" according to the config
     */
    fun intentForNextConfigItem(thisItem: String): KClass<out Activity> {
        // The last-item check runs before the lookup, so finishing sends the finished event and
        // marks onboarding as shown exactly here. On an empty array, reading the last element
        // throws.
        if (thisItem == configItems[configItems.size - 1] /* last member of list */) {
            analyticsDispatcher.newOnboardingFinishedEvent()
            onboardingRepo.setIsOnboardingShown(true)
            return continueActivity
        }

        // An unknown key throws. Because the last item returned above, index + 1 is always in
        // range. indexOf finds the first occurrence, so a repeated key resumes after its first
        // position.
        if (configItems.indexOf(thisItem) == -1) {
            throw IllegalStateException("Item $thisItem not found")
        }
        val nextItem = configItems[configItems.indexOf(thisItem) + 1]
        return intentForConfigItem(nextItem)
    }

    /**
     * Find the activity that should be launched for the key "configItem"
     */
    fun intentForConfigItem(configItem: String): KClass<out Activity> {
        // Keys must match exactly; any other string in the flow array throws.
        return when (configItem) {
            "intro" -> OnboardingActivity::class
            "login" -> OnboardingLoginActivity::class
            "privacywall" -> OnboardingPrivacyWallActivity::class
            "pushsettings" -> OnboardingPushSettingsActivity::class
            else -> throw IllegalArgumentException()
        }
    }
}
