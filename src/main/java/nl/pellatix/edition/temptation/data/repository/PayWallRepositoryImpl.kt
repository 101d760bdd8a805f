/*
 * Fetches the paywalls for one piece of content by building a ResolveRequest from string resources
 * and the caller's values, sending it through the Temptation SDK and suspending until the SDK
 * calls back. Both success and error resume the coroutine, the error path with null, so an SDK
 * failure reaches the caller as a state instead of an exception. The response is converted with
 * toModel, and an empty result becomes PayWallState.None. The action and analytics delegates
 * passed with this request do nothing.
 */
package nl.pellatix.edition.temptation.data.repository

import android.app.Application
import be.pellatix.android.news.mobilepa.R
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.q42.tolbaaken.Tolbaaken
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.pellatix.edition.temptation.domain.model.PayWallConfiguration
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.domain.model.TemptationResponse
import nl.pellatix.edition.temptation.domain.repository.PayWallRepository
import nl.pellatix.edition.temptation.utils.toModel

/**
 * Asks the paywall server at [temptationUrl] through the Temptation SDK; articles and podcasts use
 * the article zone, editions the edition zone. The presenter sets the views' action and analytics
 * delegates.
 */
class PayWallRepositoryImpl(
    private val application: Application,
    private val temptationUrl: String,
) : PayWallRepository {

    /**
     * Suspends until the SDK answers; if the caller's coroutine is cancelled first,
     * suspendCancellableCoroutine stops the wait.
     */
    override suspend fun getPayWalls(
        payWallConfiguration: PayWallConfiguration,
        userId: String,
        useDarkMode: Boolean,
    ): PayWallState {
        // Only Edition picks the edition zone and key; Article and Podcast both fall into else and
        // share the article pair.
        val (zoneRes, apiKeyRes) = when (payWallConfiguration) {
            is PayWallConfiguration.Edition -> R.string.temptation_zone_eom_phone to R.string.temptation_apikey_eom_phone
            else -> R.string.temptation_zone_feed_article to R.string.temptation_apikey_feed_article
        }
        // paid is always true here; the dark-mode flag is sent as the string "true" or "false"
        // under the darkMode key.
        val request = ResolveRequest(
            zoneId = application.getString(zoneRes),
            apiKey = application.getString(apiKeyRes),
            userId = userId,
            contentId = payWallConfiguration.contentId,
            contentType = payWallConfiguration.contentType,
            paid = true,
            map = mapOf("darkMode" to useDarkMode.toString()),
        )
        // The init bundle is built again on every call from the application context and
        // temptationUrl.
        val temptation = Temptation.getInstance(TemptationInitBundle(application, temptationUrl))
        // The SDK answers on the main thread, where it builds the views.
        val response = suspendCancellableCoroutine<ResolveResponse?> { continuation ->
            temptation.resolve(
                request,
                object : ResolveDelegate {
                    // On success the suspended call resumes with the SDK's response.
                    override fun success(resolveResponse: ResolveResponse) = continuation.resume(resolveResponse)
                    // An error is logged with its type and message, and the call then resumes with
                    // null instead of throwing.
                    override fun error(sdkErrorType: SdkErrorType, error: Exception) {
                        Tolbaaken.warn { "Paywall request failed ($sdkErrorType): ${error.message}" }
                        continuation.resume(null)
                    }
                },
                object : ActionDelegate { override fun onActionEvent(action: Action) = Unit },
                object : AnalyticsDelegate { override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>) = Unit },
            )
        }
        // A null response reaches toModel wrapped as TemptationResponse(null); an empty filter
        // list is passed for paywall types.
        val payWalls = TemptationResponse(response).toModel(paywallTypeFilter = emptyList())
        // Example: toModel returns no paywalls, so the caller gets None; with two, it gets
        // Available with both.
        return if (payWalls.isEmpty()) PayWallState.None else PayWallState.Available(payWalls)
    }
}
