/*
 * Drives the content blocker screen from a single ContentBlockerError. refreshViewState logs
 * page-load analytics and publishes a ViewState built from the error's template. Each of the three
 * click handlers logs a click event and then publishes a navigation state. Apart from its two
 * observable holders the class keeps no state: every value is read again from contentBlockerError
 * on each call. The navigation target is chosen by comparing the clicked element's navigation URL
 * with the three static URLs given at construction.
 */
package nl.pellatix.seduction.ui.contentblocker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.pellatix.seduction.data.network.models.ContentBlockerError
import nl.pellatix.seduction.domain.analytics.contentblocker.ContentBlockerAbTestEvent
import nl.pellatix.seduction.domain.analytics.contentblocker.ContentBlockerClicksEvent
import nl.pellatix.seduction.domain.analytics.contentblocker.ContentBlockerEvent
import nl.pellatix.seduction.domain.analytics.contentblocker.ContentBlockerIdEvent
import nl.pellatix.seduction.domain.analytics.contentblocker.ContentBlockerMessageEvent
import nl.pellatix.seduction.sdk.SeductionSdk
import nl.pellatix.seduction.ui.SingleLiveEvent

/**
 * contentBlockerAnalytics receives every event as a Bundle. The three static URLs are only used as
 * exact-match keys in setNavigationState.
 */
class ContentBlockerViewModel internal constructor(
        private val contentBlockerError: ContentBlockerError,
        private val staticAuthenticateUrl: String,
        private val staticSubscriptionInfoUrl: String,
        private val contentBlockerAnalytics: SeductionSdk.ContentBlockerAnalytics,
        private val staticSubscribeUrl: String
) : ViewModel() {

    /**
     * Written only by refreshViewState. Since it uses .value, LiveData requires the call on the
     * main thread.
     */
    val viewState = MutableLiveData<ViewState>()

    /**
     * Receives one navigation state per click handler call.
     */
    val navigationState = SingleLiveEvent<ContentBlockerNavigationState>()

    fun refreshViewState() {
        // Analytics fire before the view state is published, and fire again on every call, so
        // refreshing twice logs the page load twice.
        triggerPageLoadAnalytics()
        viewState.value = ViewState(
                contentBlockerShowModel = ContentBlockerShowModel.fromContentBlockerTemplate(
                        template = contentBlockerError.template
                )
        )
    }

    fun onMainButtonClicked() {
        // The click event carries the raw label string from the template, not the toHtml-converted
        // text shown on screen.
        triggerClickAnalytics(contentBlockerError.template.parameters.texts.buttonLabel)
        setNavigationState(
                navigationUrl = contentBlockerError.template.parameters.texts.buttonNavigationUrl,
                targetUrl = contentBlockerError.template.parameters.texts.buttonTargetUrl
        )
    }

    fun onBottomUrlClicked() {
        triggerClickAnalytics(contentBlockerError.template.parameters.texts.bottomLinkText)
        setNavigationState(
                navigationUrl = contentBlockerError.template.parameters.texts.bottomLinkNavigationUrl,
                targetUrl = contentBlockerError.template.parameters.texts.bottomLinkTargetUrl
        )
    }

    fun onFooterUrlClicked() {
        triggerClickAnalytics(contentBlockerError.template.parameters.texts.footerLinkText)
        setNavigationState(
                navigationUrl = contentBlockerError.template.parameters.texts.footerLinkNavigationUrl,
                targetUrl = contentBlockerError.template.parameters.texts.footerLinkTargetUrl
        )
    }

    /**
     * The match is an exact string comparison, and the first matching branch wins if two static
     * URLs are equal. A null navigationUrl matches none and falls to WebViewNavigationState with
     * targetUrl, which may itself be null. For example, navigationUrl equal to staticSubscribeUrl
     * with targetUrl "x" gives SubscribeNavigationState(url = "x"). The authenticate and
     * subscription-info states ignore targetUrl.
     */
    private fun setNavigationState(navigationUrl: String?, targetUrl: String?) {
        navigationState.value = when (navigationUrl) {
            staticAuthenticateUrl -> ContentBlockerNavigationState.AuthenticateNavigationState
            staticSubscriptionInfoUrl -> ContentBlockerNavigationState.SubscriptionInfoNavigationState
            staticSubscribeUrl -> ContentBlockerNavigationState.SubscribeNavigationState(
                    url = targetUrl
            )
            else -> ContentBlockerNavigationState.WebViewNavigationState(url = targetUrl)
        }
    }

    /**
     * Sends four separate events in a fixed order: metering, message, A/B test and template id.
     * Each is converted with asBundle.
     */
    private fun triggerPageLoadAnalytics() {
        contentBlockerAnalytics.onEvent(
                eventData = ContentBlockerEvent(
                        meteringCount = contentBlockerError.metering.content_read?.toString()
                ).asBundle()
        )
        contentBlockerAnalytics.onEvent(
                eventData = ContentBlockerMessageEvent(
                        header = contentBlockerError.template.parameters.texts.header,
                        blockerScreenType = getBlockerScreenId()
                ).asBundle()
        )
        contentBlockerAnalytics.onEvent(
                eventData = ContentBlockerAbTestEvent(
                        abTestId = contentBlockerError.tracking.ab_test_reference,
                        abTestVariant = contentBlockerError.tracking.ab_test_variant
                ).asBundle()
        )
        contentBlockerAnalytics.onEvent(
                eventData = ContentBlockerIdEvent(
                        id = contentBlockerError.template.id
                ).asBundle()
        )
    }

    /**
     * Each click event repeats the header and screen id used by the page-load message event, and
     * adds the text of the clicked element.
     */
    private fun triggerClickAnalytics(linkText: String?) {
        contentBlockerAnalytics.onEvent(
                eventData = ContentBlockerClicksEvent(
                        header = contentBlockerError.template.parameters.texts.header,
                        blockerScreenType = getBlockerScreenId(),
                        linkText = linkText
                ).asBundle()
        )
    }

    private fun getBlockerScreenId(): String {
        // needsAuthentication is checked first, so a template for which both checks return true
        // yields "(1)". "(3)" is returned only when neither check is true.
        return when {
            contentBlockerError.template.needsAuthentication() -> "(1)"
            contentBlockerError.template.needsUpgrade() -> "(2)"
            else -> "(3)"
        }
    }

    /**
     * Wraps the show model so observers of viewState receive one object per refresh.
     */
    data class ViewState(val contentBlockerShowModel: ContentBlockerShowModel)
}
