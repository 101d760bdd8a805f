/*
 * Implements StorePushCategoriesRepository by turning the token and categories into a
 * DeviceRegistrationRequestBody and posting it through the Retrofit API.
 */
package nl.pellatix.edition.repositories.push

import nl.pellatix.edition.domain.DeviceRegistrationRequestBody
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class StorePushCategoriesRepositoryRetrofit(
	val api: StorePushCategoriesRetrofit
) : StorePushCategoriesRepository {

	/**
	 * The body is built before the call, and runRetrofitCall handles how the response or a failure
	 * is turned into a result or an exception.
	 */
	override suspend fun storePushCategories(token: String, categories: List<String>) {
		val body = createBody(token, categories)
		runRetrofitCall(api) { it.storePushCategories(body) }
	}

	private fun createBody(token: String, categories: List<String>): DeviceRegistrationRequestBody =
		DeviceRegistrationRequestBody(token, categories)
}
