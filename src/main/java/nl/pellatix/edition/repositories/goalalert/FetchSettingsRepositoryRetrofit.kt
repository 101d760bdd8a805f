/*
 * Fetches goal alert settings by reading the push token and passing it, possibly null, to the
 * Retrofit endpoint call inside runRetrofitCall.
 */
package nl.pellatix.edition.repositories.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class FetchSettingsRepositoryRetrofit(
    private val api: FetchSettingsRetrofit,
    private val pushTokenRepository: PushTokenRepository
) : FetchSettingsRepository {

    /**
     * The trailing !! throws a NullPointerException if runRetrofitCall yields null, so callers get
     * a non-null GoalAlertSettings or an exception.
     */
    override suspend fun fetchSettings(): GoalAlertSettings = api.runRetrofitCall {
        val token = pushTokenRepository.fetchPushToken()

        fetchSettings(token)
    }!!
}
