package nl.pellatix.edition.push.data

import nl.pellatix.edition.push.data.model.PushRegistration
import nl.pellatix.edition.push.data.model.PushSection
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The push backend: the category catalog, and the registry of this device's subscriptions.
 */
interface PushCategoriesApi {
    @GET("push/categories")
    suspend fun getPushSections(): ResultOf<List<PushSection>, NetworkApiException>

    @POST("register/news")
    suspend fun register(@Body registration: PushRegistration): ResultOf<Unit, NetworkApiException>
}
