/*
 * Retrofit endpoint that posts a goal registration body to register/goals and gets back a response
 * with no body.
 */
package nl.pellatix.edition.repositories.push

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface StoreRegisterGoalsRetrofit {
    @POST("register/goals")
    suspend fun storeTeams(@Body body: StoreGoalRegistrationRequestBody): Response<Void>
}
