/*
 * Retrofit API with a single POST that sends a device registration body for news categories.
 */
package nl.pellatix.edition.repositories.push

import nl.pellatix.edition.domain.DeviceRegistrationRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface StorePushCategoriesRetrofit {
	/**
	 * The path is resolved against the base URL set in the repository builder. The Void response
	 * type means the reply body is not parsed.
	 */
	@POST("register/news")
	suspend fun storePushCategories(@Body body: DeviceRegistrationRequestBody): Response<Void?>
}
