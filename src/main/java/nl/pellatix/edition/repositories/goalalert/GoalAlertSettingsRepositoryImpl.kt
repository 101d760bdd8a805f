/*
 * Fetches goal alert settings inside the repository scope on the injected coroutine context.
 * Before returning the settings unchanged, it stores the number of selected teams summed over all
 * leagues.
 */
package nl.pellatix.edition.repositories.goalalert

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.repositories.RepositoryResult

internal class GoalAlertSettingsRepositoryImpl(
    private val coco: CoroutineContext,
    private val repository: FetchSettingsRepository,
    private val configRepository: GoalAlertConfigRepository
) : GoalAlertSettingsRepository {

    override suspend fun fetchSettings(): RepositoryResult<GoalAlertSettings> =
        RepositoryResult.runInRepositoryScope(coco) {
            val settings = repository.fetchSettings()
            // For example, two leagues with three and one selected teams store 4. A league with no
            // selected teams adds 0.
            configRepository.storeTeamCount(
                settings.leagues.sumBy { league ->
                    league.teams.count { it.selected }
                }
            )
            settings
        }
}
