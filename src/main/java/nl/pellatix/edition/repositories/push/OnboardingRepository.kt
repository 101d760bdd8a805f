/*
 * Keeps one flag in the app's default SharedPreferences: whether the first-start onboarding was
 * shown. The companion builds the SharedPreferences-backed implementation from a Context, and
 * reads and writes go through one key.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import nl.pellatix.edition.util.SingletonHolder

/**
 * Whether the first-start onboarding flow has been completed.
 */
interface OnboardingRepository {
    fun isOnboardingShown(): Boolean
    fun setIsOnboardingShown(shown: Boolean)

    companion object : SingletonHolder<OnboardingRepository, Context>({
        OnboardingRepositorySharedPrefs(PreferenceManager.getDefaultSharedPreferences(it))
    })
}

class OnboardingRepositorySharedPrefs(private val prefs: SharedPreferences) : OnboardingRepository {
    /**
     * Defaults to false when the key was never written, so a fresh install reports onboarding as
     * not shown.
     */
    override fun isOnboardingShown(): Boolean = prefs.getBoolean(PREF_ONBOARDING_SHOWN, false)

    override fun setIsOnboardingShown(shown: Boolean) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // following read sees it.
        prefs.edit().putBoolean(PREF_ONBOARDING_SHOWN, shown).apply()
    }

    private companion object {
        const val PREF_ONBOARDING_SHOWN = "PREF_ONBOARDING_SHOWN"
    }
}
