/*
 * Sends a user's goal-alert team selection for one league to the backend. It first fetches the
 * current push token, then logs the request at debug level, then posts a body built from the
 * token, league and teams through the Retrofit API. All of this runs inside the repository scope
 * on the injected coroutine context.
 */
package nl.pellatix.edition.repositories.push

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class StoreRegisterGoalsRepositoryRetrofit(
    private val coco: CoroutineContext,
    private val api: StoreRegisterGoalsRetrofit,
    private val tokenRepository: PushTokenRepository
) : StoreRegisterGoalsRepository {

    override suspend fun storeGoalAlertTeams(league: GoalAlertLeague, selectedTeams: List<GoalAlertTeam>): RepositoryResult<Void> {
        return RepositoryResult.runInRepositoryScope(coco) {
            // error() throws IllegalStateException, so when no push token is available no request
            // is sent.
            val token = tokenRepository.fetchPushToken() ?: error("Token == null")

            Tolbaaken.log(level = TolbaakenLogLevel.Debug) {
                "Storing team selection; league: ${league.name}, token: $token, teams: $selectedTeams"
            }

            runRetrofitCall(api) { storeTeams(fromGoalAlertTeams(token, league, selectedTeams)) }
        }
    }
}
