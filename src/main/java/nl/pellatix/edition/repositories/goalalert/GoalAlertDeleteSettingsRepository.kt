/*
 * Defines the contract for removing the device's goal alert registration, with a factory that
 * wires the implementation to the IO dispatcher, the registration-delete repository and the local
 * config repository.
 */
package nl.pellatix.edition.repositories.goalalert

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.push.DeleteGoalRegistrationRepository

interface GoalAlertDeleteSettingsRepository {
    companion object {
        fun getInstance(
            context: Context
        ): GoalAlertDeleteSettingsRepository =
            GoalAlertDeleteSettingsRepositoryImpl(
                Dispatchers.IO,
                DeleteGoalRegistrationRepository.getInstance(context),
                GoalAlertConfigRepository.getInstance(context)
            )
    }

    /**
     * Success carries no value, so callers only check the outcome held in the result wrapper.
     */
    suspend fun deleteSettings(): RepositoryResult<Void?>
}
