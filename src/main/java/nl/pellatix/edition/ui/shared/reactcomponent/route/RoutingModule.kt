/*
 * Acts as a React Native bridge module that lets JavaScript push or present routes, open URLs and
 * dismiss screens, and also serves native callers through ArticleRoutingInterface. Route requests
 * take their route from the map's "_id" entry and hand it, with the whole map, to the SwitchBoard.
 * URL requests are first tracked through the AnalyticsDispatcher and then dispatched by form:
 * "intent" scheme URLs start a browsable intent with an optional fallback, the exact string
 * "in-app-epg" opens the programme guide, and anything else opens in a custom tab. Every
 * JavaScript-driven action needs the current activity; when there is none, an error is logged if a
 * logger is set and nothing happens.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.net.URLDecoder
import java.util.Calendar

import androidx.appcompat.app.AppCompatActivity

import net.pellatix.watchmen.epg.EPGSingleChannelActivity

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newExternalAnalyticsEvent
import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.domain.eom.EditionDeeplink
import nl.pellatix.edition.util.UriHandler

class RoutingModule(
    reactContext: ReactApplicationContext,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val switchBoard: SwitchBoard,
) : ReactContextBaseJavaModule(reactContext), ArticleRoutingInterface {
    /**
     * Shared UriHandler taken from the React context, used for every custom tab opened here,
     * including intent fallbacks.
     */
    private val uriHandler: UriHandler = UriHandler.getInstance(reactContext)

    @ReactMethod
    fun pushRoute(routeData: ReadableMap, animated: Boolean?, reactTag: Int) {
        // A null route, from a missing "_id" or from parseRoute, skips the whole call without
        // opening anything.
        getRouteFromData(routeData)?.let { route ->
            val reactContext = reactApplicationContext
            withCurrentActivity(reactContext, "pushRoute: $route") { activity ->
                if (route == Route.liveFeed) {
                    switchBoard.openRouteWithFragment(
                        activity as AppCompatActivity,
                        route,
                        routeData.toHashMap()
                    )
                } else
                    switchBoard.openRoute(
                        activity,
                        route,
                        routeData.toHashMap(),
                    )
            }
        }
    }

    /**
     * Presenting is not told apart from pushing; both produce the same SwitchBoard call.
     */
    @ReactMethod
    fun presentRoute(routeData: ReadableMap, animated: Boolean?, reactTag: Int) =
        pushRoute(routeData, animated, reactTag)

    /**
     * The block returns Unit, which is never null, so the logging branch runs only when there is
     * no current activity; the action text is used only in that log message.
     */
    private fun withCurrentActivity(
        reactContext: ReactApplicationContext,
        action: String,
        block: (Activity) -> Unit,
    ) = reactContext.currentActivity?.let(block) ?: Tolbaaken.logger?.let {
        Tolbaaken.log(
            it,
            null,
            Unit,
            IllegalArgumentException("There was no current activity, and the action: '$action' could not be performed"),
            TolbaakenLogLevel.Error
        )
    }

    private fun getRouteFromData(routeData: ReadableMap): Route? {
        val routeString = routeData.getString("_id")
        if (routeString == null) {
            val exception = IllegalArgumentException("No route _id found.")
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, Unit, exception, TolbaakenLogLevel.Error) }
            return null
        }
        return Route.parseRoute(routeString)
    }

    @ReactMethod
    fun openUrl(url: String, animated: Boolean?, reactTag: Int, trackingData: ReadableMap) {
        // always use current activity context, not the react context
        withCurrentActivity(reactApplicationContext, "Open article with url $url") {
            openUrlString(url, it, trackingData)
        }
    }

    @ReactMethod
    fun dismiss(reactTag: Int, animated: Boolean?) {
        withCurrentActivity(
            reactContext = reactApplicationContext,
            action = "Dismiss current activity",
        ) {
            // Finishes whichever activity is current, not one tied to the reactTag.
            it.finish()
        }
    }

    private fun trackOpenUrl(trackingData: ReadableMap) {
        analyticsDispatcher.newExternalAnalyticsEvent(trackingData)
    }

    private fun openUrlString(urlString: String, fromActivity: Activity, trackingData: ReadableMap) {
        // Tracking comes first, so the event is sent even if the launch below fails.
        trackOpenUrl(trackingData)
        launchFromUrl(fromActivity, urlString)
    }

    private fun launchFromUrl(activity: Activity, urlString: String) {
        // Order matters: the scheme check is case-insensitive, while "in-app-epg" must match the
        // whole string exactly; everything else falls through to a custom tab.
        val uri = Uri.parse(urlString)
        when {
            "intent".equals(uri.scheme, true) -> launchIntentUrl(uri, activity)
            urlString == "in-app-epg" -> launchEpg(activity)
            else -> uriHandler.openAsCustomTab(urlString, activity)
        }
    }

    private fun launchIntentUrl(url: Uri, activity: Activity): Boolean {
        val str = url.toString()
        try {
            // Adding the browsable category and clearing the component and selector means the
            // intent resolves by its action, data and categories rather than by a class named in
            // the URL.
            val intent = Intent.parseUri(str, 0)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            activity.startActivity(intent)
        } catch (exception: Exception) {
            // Any failure, from parsing or from starting the activity, ends up here; only a
            // fallback that is present gives a second try.
            val fallBackUrl = extractFallbackUrl(str)
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                    it,
                    null,
                    "Error starting intent url: ${exception.message}, trying (optional) fallback url: $fallBackUrl",
                    exception,
                    TolbaakenLogLevel.Error
                )
            }
            if (fallBackUrl != null) {
                return uriHandler.openAsCustomTab(fallBackUrl, activity)
            }
        }
        return false
    }

    private fun extractFallbackUrl(urlString: String): String? {
        val fallBackKey = "S.browser_fallback_url="
        // The intent URL's extras are separated by ';', so for a part
        // "S.browser_fallback_url=a%20b" the value after the key decodes to "a b"; the first match
        // wins.
        urlString.split(';').forEach {
            print("handle: $it\n")
            if (it.startsWith(fallBackKey)) {
                return URLDecoder.decode(it.substring(fallBackKey.length), "utf-8")
            }
        }
        return null;
    }

    private fun createEpgIntent(context: Context): Intent {
        // Both ends are offsets from the current moment, so on the 10th the guide spans the 8th to
        // the 17th at the same time of day.
        val beforeCalendar = Calendar.getInstance()
            .apply { add(Calendar.DAY_OF_MONTH, -2) }
        val afterCalendar = Calendar.getInstance()
            .apply { add(Calendar.DAY_OF_MONTH, 7) }
        return EPGSingleChannelActivity.getIntent(
            context,
            from = beforeCalendar,
            to = afterCalendar
        )
    }

    private fun launchEpg(activity: Activity): Boolean {
        activity.startActivity(createEpgIntent(activity))
        return true
    }

    /**
     * JavaScript reaches this module under this name, so changing it breaks every caller.
     */
    override fun getName(): String {
        return "RoutingModule"
    }

    /**
     * Native callers have no tracking data, so an empty map is passed to the same tracking and
     * launch path.
     */
    override fun openUrlString(urlString: String, fromActivity: Activity, animated: Boolean) {
        openUrlString(urlString, fromActivity, WritableNativeMap())
    }

    override fun openArticle(
        articleUrl: String,
        storagePathPrefix: String,
        fromActivity: Activity,
        animated: Boolean,
    ) {
        switchBoard.openArticle(
            fromActivity,
            ArticleDetailRouteArguments.fromData(articleUrl, storagePathPrefix)
        )
    }

    override fun openImage(
        image: ArticleImage,
        images: Array<ArticleImage>?,
        storagePathPrefix: String,
        fromActivity: Activity,
        animated: Boolean,
    ) {
        // A null image list becomes an empty array, so the viewer always receives an array.
        switchBoard.openImageViewer(fromActivity, image, images ?: emptyArray(), storagePathPrefix)
    }

    /**
     * Open url, returns true when url is handled, false if not
     */
    override fun openUrl(
        url: String,
        type: String,
        config: ReadableMap,
        fromActivity: Activity,
        animated: Boolean,
    ): Boolean {
        // Returning false for anything that is not an edition deeplink, or that has no edition id,
        // leaves the URL to the caller to handle.
        val uri = Uri.parse(url)
        if (!EditionDeeplink.isEditionDeeplink(uri)) return false
        EditionDeeplink.fromUri(uri)?.editionId?.let {
            switchBoard.openEdition(fromActivity, it)
            return true
        }
        return false
    }
}
