/*
 * Updates the push token by wrapping the new and old tokens in a request body and running the
 * Retrofit call inside the repository scope, on the coroutine context the singleton sets to
 * Dispatchers.IO.
 */
package nl.pellatix.edition.repositories.push

import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

internal class UpdatePushTokenRepositoryRetrofit(
    private val coco: CoroutineContext,
    private val api: UpdatePushTokenRetrofit
) : UpdatePushTokenRepository {
    override suspend fun updatePushToken(newToken: String, oldToken: String): RepositoryResult<Void> {
        return RepositoryResult.runInRepositoryScope(coco) {
            runRetrofitCall(api) { updateToken(UpdateTokenRequestBody(newToken, oldToken)) }
        }
    }
}
