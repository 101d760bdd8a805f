/*
 * Deletes the goal alert registration within the repository scope on the given coroutine context,
 * then resets the stored team count to zero.
 */
package nl.pellatix.edition.repositories.goalalert

import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.push.DeleteGoalRegistrationRepository

class GoalAlertDeleteSettingsRepositoryImpl(
    private val coco: CoroutineContext,
    private val deleteRepository: DeleteGoalRegistrationRepository,
    private val configRepository: GoalAlertConfigRepository
): GoalAlertDeleteSettingsRepository {
    override suspend fun deleteSettings(): RepositoryResult<Void?> =
        RepositoryResult.runInRepositoryScope(coco) {
            deleteRepository.deleteRegistration().also {
                // Runs only if deleteRegistration returns without throwing, and also passes the
                // deletion's result back unchanged.
                configRepository.storeTeamCount(0)
            }
        }
}
