/*
 * Exposes article routing to React Native: each @ReactMethod takes the current activity from the
 * React context, logs, and forwards the call to the ArticleRoutingInterface handler with animation
 * on. When there is no current activity the call is logged and dropped, except openUrl, which
 * rejects its promise. onArticleReady and openImage first parse their React maps into domain
 * objects and stop with a warning if parsing yields null, before looking up the activity. The
 * reactTag parameters are accepted but not read.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import androidx.annotation.Keep
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.domain.articledetail.ArticleMetaData
import nl.pellatix.edition.util.ReactJsonConverter

/**
 * Creates article page routing native module to be used in react native.
 * @param context React application context.
 * @param handler Handler the routing calls are forwarded to.
 */
internal class ArticleRoutingModule(
    val context: ReactApplicationContext,
    val handler: ArticleRoutingInterface,
) : ReactContextBaseJavaModule(context) {

    /**
     * JavaScript looks the module up by this name, so renaming it breaks every JS call site.
     */
    override fun getName() = "PGRoutingModule"

    /**
     * Opens a the provided [urlString] with a native activity.
     */
    @ReactMethod
    @Keep
    fun openUrlString(urlString: String, reactTag: Int) {
        // currentActivity is null when React has no activity attached, and the call is then
        // dropped because every handler method needs an activity to navigate from.
        val activity = context.currentActivity
        if (activity == null) {
            Tolbaaken.log(null, "Could not openUrlString $urlString, there was no current activity.", level = TolbaakenLogLevel.Error)
            return
        }
        Tolbaaken.log(null, "forwarding open url to PgRoutingInterface")
        handler.openUrlString(urlString, activity, true)
    }

    /**
     * Opens a the provided [articleUrl] with a native activity.
     */
    @ReactMethod
    @Keep
    fun openArticle(articleUrl: String, storagePathPrefix: String, reactTag: Int) {
        val activity = context.currentActivity
        if (activity == null) {
            Tolbaaken.log(null, "Could not openArticle $articleUrl, there was no current activity.", level = TolbaakenLogLevel.Error)
            return
        }
        Tolbaaken.log(null, "forwarding openArticle to PgRoutingInterface")
        handler.openArticle(articleUrl, storagePathPrefix, activity, true)
    }

    /**
     * On article ready.
     *
     * @param metaData The meta data
     * @param reactTag Unused
     */
    @ReactMethod
    @Keep
    fun onArticleReady(metaData: ReadableMap, reactTag: Int) {
        // Parsing happens before the activity check, so missing meta data is reported as a warning
        // even when no activity exists.
        val parsedMetaData = ArticleMetaData.parseMetaData(metaData)

        if (parsedMetaData == null) {
            Tolbaaken.log(null, "Meta data is not provided.", level = TolbaakenLogLevel.Warn)
            return
        }

        val activity = context.currentActivity
        if (activity == null) {
            Tolbaaken.log(null, "Could not provide meta data $metaData, because there was no current activity.", level = TolbaakenLogLevel.Error)
            return
        }

        Tolbaaken.log(null, "forwarding onArticleReady to PgRoutingInterface")
        handler.onArticleReady(parsedMetaData, activity, true)
    }

    /**
     * Opens a the provided [image] with a native image view.
     */
    @ReactMethod
    @Keep
    fun openImage(
        image: ReadableMap?, images: ReadableArray?,
        storagePathPrefix: String, reactTag: Int
    ) {
        val articleImage = ArticleImage.parseImage(image)

        if (articleImage == null) {
            Tolbaaken.log(null, "Can't use openImage on a 'null' image.", level = TolbaakenLogLevel.Warn)
            return
        }

        val activity = context.currentActivity
        if (activity == null) {
            // The log reads the parsed image's src URL, which is only reached after the null check
            // above.
            Tolbaaken.log(null, "Could not openImage ${articleImage.src.url}, there was no current activity.", level = TolbaakenLogLevel.Error)
            return
        }

        Tolbaaken.log(null, "forwarding openImage to PgRoutingInterface ${ReactJsonConverter.reactToJSON(image)}")
        // The images array is optional, and when it is absent the handler receives null rather
        // than an empty array.
        handler.openImage(
            articleImage, images?.let { ArticleImage.parseImages(it) },
            storagePathPrefix, activity, animated = true
        )
    }

    /**
     * Forwards the provided [url] to the handler and resolves [promise] with whether it was handled.
     */
    @ReactMethod
    @Keep
    fun openUrl(url: String, type: String, config: ReadableMap, reactTag: Int, promise: Promise) {
        val activity = context.currentActivity
        if (activity == null) {
            Tolbaaken.log(null, "Could not call openUrl $url, there was no current activity.\"", level = TolbaakenLogLevel.Error)
            // Rejecting instead of just returning lets the JavaScript caller's promise settle
            // rather than stay pending.
            promise.reject(
                "open_url_rejected_error",
                "Could not call openUrl $url, there was no current activity.\""
            )
            return
        }
        Tolbaaken.log(null, "forwarding openUrl to PgRoutingInterface")
        // An exception from the handler is turned into a rejection with the same error code, so a
        // throwing handler still settles the promise.
        try {
            val isHandled = handler.openUrl(url, type, config, activity, animated = true)
            promise.resolve(isHandled)
        } catch (ex: Exception) {
            Tolbaaken.log(null, "exception thrown when invoking openUrl url: $url", level = TolbaakenLogLevel.Error)
            promise.reject("open_url_rejected_error", ex)
        }
    }

    companion object {
        const val articleDetail_ReactName = "ArticleDetail"
    }
}
