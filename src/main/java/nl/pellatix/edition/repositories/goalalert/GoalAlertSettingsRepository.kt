/*
 * Defines the contract for reading goal alert settings, with a factory wiring the implementation
 * to the IO dispatcher, the settings fetch repository and the local config repository.
 */
package nl.pellatix.edition.repositories.goalalert

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.repositories.RepositoryResult

interface GoalAlertSettingsRepository {
    companion object {
        fun getInstance(context: Context): GoalAlertSettingsRepository =
            GoalAlertSettingsRepositoryImpl(
                Dispatchers.IO,
                FetchSettingsRepository.getInstance(context),
                GoalAlertConfigRepository.getInstance(context)
            )
    }

    /**
     * The settings are nullable inside the result wrapper, so callers must handle a missing value.
     */
    suspend fun fetchSettings(): RepositoryResult<GoalAlertSettings?>
}
