/*
 * Retrofit endpoint that POSTs a push token update to register/updatetoken, with no response body.
 */
package nl.pellatix.edition.repositories.push

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UpdatePushTokenRetrofit {

    @POST("register/updatetoken")
    suspend fun updateToken(@Body body: UpdateTokenRequestBody): Response<Void>
}
