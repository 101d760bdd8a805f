/*
 * Actions a marketing position can request; only InAppNavigation, Subscribe and ShowWebView carry
 * a url, Subscribe passing its subscription page URL, and the objects leave it null.
 */
package nl.pellatix.edition.ui.paywall

sealed class MarketingPositionAction(val url: String? = null) {
    object Authenticate : MarketingPositionAction()
    class InAppNavigation(url: String) : MarketingPositionAction(url)
    class Subscribe(subscriptionPageUrl: String) : MarketingPositionAction(subscriptionPageUrl)
    object ShowSubscriptionInfo : MarketingPositionAction()
    class ShowWebView(url: String) : MarketingPositionAction(url)
    object Dismiss : MarketingPositionAction()
}
