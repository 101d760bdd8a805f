/*
 * Declares the Retrofit GET call for "goal-feed", sending the device token as a query parameter
 * and returning the raw Response.
 */
package nl.pellatix.edition.repositories.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FetchGoalFeedRetrofit {

    /**
     * Callers that pass only the token send platformIdentifier "Android" and applicationMode
     * "release".
     */
    @GET("goal-feed")
    suspend fun fetchFeed(
        @Query("deviceToken") token: String?,
        @Query("platformIdentifier")  platformIdentifier : String = "Android",
        @Query("applicationMode")  applicationMode : String = "release"
    ): Response<GoalAlertFeed>

}
