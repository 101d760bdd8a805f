package nl.pellatix.edition.debug.storage

import com.michaelflisar.materialpreferences.core.interfaces.StorageSetting
import kotlinx.coroutines.flow.Flow
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.local.preferences.datasource.UserPreferencesDataSourceImpl

class DebugStorageInteractor(
    private val onboardingUserValuesRepository: OnboardingUserValuesRepository,
    private val userPreferencesDataSource: UserPreferencesDataSourceImpl
) {

    /**
     * Exposes the repository's StorageSetting directly, so edits here target that same setting.
     */
    val bookmarkOnboardingWasHandled: StorageSetting = onboardingUserValuesRepository.bookmarkOnboardingWasHandled

    val articlePageVisitCounter: StorageSetting = onboardingUserValuesRepository.articlePageVisitCounter

    /**
     * Reads the same "edition_toggle_coachmark" key that setCoachmarkHandledState writes. If the
     * two keys drift apart, the flow stops reflecting the debug toggle.
     */
    val editionToggleCoachmarkHidden: Flow<Boolean> = userPreferencesDataSource.getBoolean(
        "edition_toggle_coachmark"
    )

    suspend fun setCoachmarkHandledState(isHandled: Boolean) {
        userPreferencesDataSource.setBoolean("edition_toggle_coachmark", isHandled)
    }

}
