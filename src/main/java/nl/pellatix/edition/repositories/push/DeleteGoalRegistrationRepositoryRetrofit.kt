/*
 * Unsubscribes the device by reading its push token and sending it through the API, leaving
 * platform and mode at their default query values.
 */
package nl.pellatix.edition.repositories.push

import java.io.IOException

import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

internal class DeleteGoalRegistrationRepositoryRetrofit(
    private val api: DeleteGoalAlertRegistrationRetrofit,
    private val tokenRepository: PushTokenRepository
) : DeleteGoalRegistrationRepository {

    @Throws(NetworkApiException::class, IOException::class)
    override suspend fun deleteRegistration(): Void? {
        // Without a push token, no request is sent and null is returned.
        val token = tokenRepository.fetchPushToken() ?: return null

        return api.runRetrofitCall { deleteRegistration(token) }
    }
}
