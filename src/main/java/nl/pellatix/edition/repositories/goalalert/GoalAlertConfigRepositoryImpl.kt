package nl.pellatix.edition.repositories.goalalert

import android.content.SharedPreferences
import nl.pellatix.edition.repositories.BooleanPreferenceWatcher
import nl.pellatix.edition.repositories.BooleanPreferenceWatcherImpl

internal class GoalAlertConfigRepositoryImpl(
    private var prefs: SharedPreferences
) : GoalAlertConfigRepository {

    // Stores the number of selected teams
    override fun storeTeamCount(newCount: Int) {
        // apply() writes to disk in the background. hasSelectedTeams reads this key, so a count of
        // zero or below means no teams.
        prefs.edit().putInt("pref_ga_team_count", newCount).apply()
    }

    // Stores whether 'done' has been tapped on the walk through
    override fun markOnboardingComplete(complete: Boolean) {
        prefs.edit().putBoolean("pref_ga_onboarding_complete", complete).apply()
    }

    // Has one (or more) teams been selected
    override fun hasSelectedTeams(): Boolean = prefs.getInt("pref_ga_team_count", 0) > 0

    // Has 'done' been tapped on the walk through
    override val isOnboardingComplete: Boolean
        get() = prefs.getBoolean("pref_ga_onboarding_complete", false)

    /**
     * Watches the same key that markOnboardingComplete writes, so both key strings must stay
     * identical.
     */
    override fun createOnboardingStateWatcher(): BooleanPreferenceWatcher = BooleanPreferenceWatcherImpl(prefs, "pref_ga_onboarding_complete")
}
