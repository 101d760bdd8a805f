/*
 * Navigation targets sent to the activity: the subscribe and web-view cases carry a URL, while the
 * two object cases always pass null.
 */
package nl.pellatix.seduction.ui.contentblocker

sealed class ContentBlockerNavigationState(val url: String?) {
    internal object AuthenticateNavigationState : ContentBlockerNavigationState(null)
    internal object SubscriptionInfoNavigationState : ContentBlockerNavigationState(null)

    internal class SubscribeNavigationState(url: String?): ContentBlockerNavigationState(url)
    internal class WebViewNavigationState(url: String?): ContentBlockerNavigationState(url)
}
