/*
 * Declares the Retrofit GET request for goal alert settings, keyed by device token, with the
 * platform and application mode sent as fixed default query values.
 */
package nl.pellatix.edition.repositories.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FetchSettingsRetrofit {

    @GET("register/goals")
    suspend fun fetchSettings(
        @Query("deviceToken") token: String?,
        @Query("platformIdentifier") platformIdentifier: String = "Android",
        @Query("applicationMode") applicationMode: String = "release"
    ): Response<GoalAlertSettings>

}
