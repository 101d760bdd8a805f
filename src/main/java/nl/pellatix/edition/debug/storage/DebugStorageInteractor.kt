/*
 * Gathers onboarding values for a debug screen: two stored settings taken from the onboarding
 * repository, and a coachmark flag read from and written to user preferences under one key.
 */
package nl.pellatix.edition.debug.storage

import com.michaelflisar.materialpreferences.core.interfaces.StorageSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.data.datasource.UserPreferencesDataSource

class DebugStorageInteractor(
    private val onboardingUserValuesRepository: OnboardingUserValuesRepository,
    private val userPreferencesDataSource: UserPreferencesDataSource
) {

    val bookmarkOnboardingWasHandled: StorageSetting<Boolean> = onboardingUserValuesRepository.bookmarkOnboardingWasHandled

    val articlePageVisitCounter: StorageSetting<Int> = onboardingUserValuesRepository.articlePageVisitCounter

    /**
     * A missing (null) or false stored value both map to false, so this emits true only when true
     * was saved.
     */
    val editionToggleCoachmarkHidden: Flow<Boolean> = userPreferencesDataSource.getBoolean(
        "edition_toggle_coachmark"
    ).map { it == true }

    /**
     * Writes the same key that editionToggleCoachmarkHidden reads.
     */
    suspend fun setCoachmarkHandledState(isHandled: Boolean) {
        userPreferencesDataSource.setBoolean("edition_toggle_coachmark", isHandled)
    }

}
