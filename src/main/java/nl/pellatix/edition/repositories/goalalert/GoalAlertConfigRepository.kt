package nl.pellatix.edition.repositories.goalalert

import android.content.Context
import androidx.preference.PreferenceManager
import nl.pellatix.edition.repositories.BooleanPreferenceWatcher

/**
 * The reader's goal-alert setup: how many teams are followed and whether the walk-through was finished.
 */
interface GoalAlertConfigRepository {
    fun storeTeamCount(newCount: Int)
    fun markOnboardingComplete(complete: Boolean)
    fun hasSelectedTeams(): Boolean
    val isOnboardingComplete: Boolean
    fun createOnboardingStateWatcher(): BooleanPreferenceWatcher

    companion object {
        fun getInstance(context: Context): GoalAlertConfigRepository =
            GoalAlertConfigRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(context))
    }
}
