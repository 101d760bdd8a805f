/*
 * Implements the goal-feed repository by calling fetchFeed with the token through runRetrofitCall
 * and turning a null result into NullPointerException.
 */
package nl.pellatix.edition.repositories.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class FetchGoalFeedRetrofitRepositoryRetrofit(
    private val api: FetchGoalFeedRetrofit
) : FetchGoalFeedRetrofitRepository {

    override suspend fun fetchFeed(token: String?): GoalAlertFeed {
        return runRetrofitCall(api) { retrofit ->
            retrofit.fetchFeed(token)
        }!!
    }
}
