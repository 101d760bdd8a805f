/*
 * Declares the Retrofit POST that unsubscribes a device token from all goal alerts. Token,
 * platform and application mode are sent as query parameters.
 */
package nl.pellatix.edition.repositories.push

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

internal interface DeleteGoalAlertRegistrationRetrofit {

    @POST("register/goals/unsubscribeall")
    suspend fun deleteRegistration(
        @Query("deviceToken") token: String,
        @Query("platformIdentifier") platformIdentifier: String = "Android",
        @Query("applicationMode") applicationMode: String = "release"
    ): Response<Void>
}
