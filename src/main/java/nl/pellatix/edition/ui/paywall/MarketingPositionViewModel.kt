/*
 * Runs the paywall flow. init hands the raw templates response to the repository for parsing,
 * passing one inner DelegatesImpl as both the action and the resolve delegate. The SDK reports
 * back through that object: a successful resolve publishes the first paywall's view in viewState,
 * and action events become MarketingPositionAction values on paywallActionLiveData. Hosts record
 * finished login or subscription flows with the mark methods, then call nextStep when they resume
 * to decide whether the flow is finished, needs a login, or needs nothing.
 */
package nl.pellatix.edition.ui.paywall

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.viewmodel.ConsumingLiveData

class MarketingPositionViewModel(
    private val marketingPositionRepository: MarketingPositionRepository,
    private val analyticsDelegate: MarketingPositionAnalyticsDelegate,
    private val authRepo: AuthorizationRepository,
    analyticsDispatcher: AnalyticsDispatcher,
) : ViewModel() {

    val viewState = MutableLiveData<ViewState>()

    val paywallActionLiveData = ConsumingLiveData<MarketingPositionAction>()
    private val delegatesImpl = DelegatesImpl()

    private var responseRaw: TemplatesResponseRaw? = null
    private var loginComplete = false
    private var subscribeComplete = false

    fun onTemptationSuccess(resolveResponse: ResolveResponse) {
        // Only the first paywall is used. If the list is empty or its view is null, nothing is
        // posted and viewState keeps its previous value.
        resolveResponse.payWalls.firstOrNull()?.let { payWall ->
            payWall.view?.let { payWallView ->
                viewState.value = ViewState(payWallView)
            }
        }
    }

    fun onTemptationAction(action: Action) {
        onInternalPaywallAction(action)
    }

    /**
     * Once you have the [TemplatesResponseRaw],
     * execute this method to start setting up all the templates in the SDK.
     * */
    fun startResponseParsing(response: TemplatesResponseRaw, isEditionContent: Boolean) {
        marketingPositionRepository.parseRawResponse(
            resolveResponse = response,
            actionDelegate = delegatesImpl,
            resolveDelegate = delegatesImpl,
            analyticsDelegate = analyticsDelegate,
            isEditionContent = isEditionContent
        )
    }

    fun onInternalPaywallAction(action: Action) {
        // Each SDK action type maps to one host action; a null url becomes an empty string, so
        // hosts never receive a null url.
        paywallActionLiveData.setValue(when (action.type) {
            ActionType.startSubscription -> {
                MarketingPositionAction.Subscribe(action.url.orEmpty())
            }
            ActionType.navigate -> {
                MarketingPositionAction.InAppNavigation(url = action.url.orEmpty())
            }
            ActionType.dismiss -> {
                MarketingPositionAction.Dismiss
            }
            ActionType.login -> {
                MarketingPositionAction.Authenticate
            }
            ActionType.linkSubscription -> {
                MarketingPositionAction.ShowSubscriptionInfo
            }
            else -> {
                // Any type not listed above falls here. For example, an action whose type is not
                // one of the five matched and whose url is null yields ShowWebView("").
                MarketingPositionAction.ShowWebView(url = action.url.orEmpty())
            }
        })
    }

    /**
     * Call this method when you've loaded the [TemplatesResponseRaw] in the activity that will host the paywall.
     * */
    fun init(rawResponse: TemplatesResponseRaw, isEditionContent: Boolean) {
        responseRaw = rawResponse
        startResponseParsing(rawResponse, isEditionContent)
    }

    /**
     * Call this method with your result each time you return from WebView flow.
     * */
    fun nextStep(): ResumeAction {
        // Login status is read once, so all three checks below use the same value.
        val isLoggedIn = authRepo.isLoggedIn
        val currSubscription = subscribeComplete && isLoggedIn
        val currAuthentication = loginComplete && isLoggedIn
        // Traces: subscribed and logged in gives FlowFinished. Subscribed but logged out gives
        // StartAuth, and the next call gives Nothing until a login is marked and the user is
        // logged in. A marked login while still logged out also gives Nothing.
        return when {
            currSubscription || currAuthentication -> ResumeAction.FlowFinished
            // Asked once, so a cancelled login, back in onResume, does not start it again.
            subscribeComplete && !isLoggedIn -> ResumeAction.StartAuth.also { subscribeComplete = false }
            else -> ResumeAction.Nothing
        }
    }

    /**
     * Call whenever an authentication flow has been completed
     * */
    fun markLoginCompleted() {
        // Never cleared in the code shown, so once set, every later nextStep while logged in
        // returns FlowFinished.
        loginComplete = true
    }

    /**
     * Call whenever a subscription flow has been completed
     * */
    fun markSubscribeCompleted() {
        // Cleared only when nextStep() asks for a login; until then every nextStep() sees it.
        subscribeComplete = true
    }

    data class ViewState(
        val payWall: View,
    )

    enum class ResumeAction { FlowFinished, StartAuth, Nothing }

    companion object {
        /**
         * Builds a new view model on each call, from the getInstance of each repository and
         * delegate; the analytics dispatcher comes from ClassFactoryHolder using the application
         * context.
         */
        fun getInstance(context: Context): MarketingPositionViewModel {
            val marketingPositionRepository = MarketingPositionRepository.getInstance(context)
            val analyticsDelegate = MarketingPositionAnalyticsDelegate.getInstance(context)
            val authRepo = AuthorizationRepository.getInstance(context)
            val analyticsDispatcher = ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance.invoke(context.applicationContext)
            return MarketingPositionViewModel(
                marketingPositionRepository,
                analyticsDelegate,
                authRepo,
                analyticsDispatcher,
            )
        }
    }

    /**
     * An inner class so its callbacks can reach the outer view model's methods; a single instance
     * serves as both SDK delegates.
     */
    inner class DelegatesImpl : ActionDelegate, ResolveDelegate {
        override fun success(resolveResponse: ResolveResponse) {
            onTemptationSuccess(resolveResponse)
        }

        /**
         * Because errors are dropped, a failed resolve leaves viewState and paywallActionLiveData
         * untouched.
         */
        override fun error(
            sdkErrorType: SdkErrorType,
            error: Exception,
        ) {
            // SDK errors are ignored
        }

        override fun onActionEvent(action: Action) {
            onTemptationAction(action)
        }
    }
}
