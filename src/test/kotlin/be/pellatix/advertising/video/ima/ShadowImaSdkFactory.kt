/*
 * Replaces ImaSdkFactory.createAdsLoader in Robolectric with dynamic proxies. The loader proxy
 * records its loaded listeners. On requestAds it builds an ads manager proxy and hands it to each
 * listener, wrapped in an event proxy. The ads manager proxy keeps its own event listeners and
 * drives the container's player on init, start, pause and resume. Listeners only hear what is sent
 * after they are added, so addAdsLoadedListener must come before requestAds, and
 * addAdEventListener before init.
 */
package be.pellatix.advertising.video.ima

import android.content.Context
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * IMA runs its ad engine as JavaScript in a WebView, which Robolectric does not run, so a request would never be
 * answered: this answers an inline VAST with its media file as one linear ad, played through the ad display
 * container's player (loaded, then started, paused and resumed on the ads manager's calls).
 */
@Implements(ImaSdkFactory::class)
class ShadowImaSdkFactory {
    @Implementation
    fun createAdsLoader(context: Context, settings: ImaSdkSettings, container: AdDisplayContainer): AdsLoader {
        // Held in the proxy's lambda, so each loader has its own listener list.
        val loadedListeners = mutableListOf<AdsLoader.AdsLoadedListener>()
        return proxy(AdsLoader::class.java) { name, args ->
            if (name == "addAdsLoadedListener") loadedListeners += args[0] as AdsLoader.AdsLoadedListener
            if (name == "requestAds") {
                // Takes the text of the first CDATA inside a MediaFile element of the inline
                // response. A null response is searched as empty, and with no match the !! throws
                // NullPointerException out of requestAds.
                val media = MEDIA_FILE.find((args[0] as AdsRequest).adsResponse.orEmpty())!!.groupValues[1]
                val manager = adsManager(container, AdMediaInfo(media))
                // Every listener gets its own event proxy; getAdsManager returns the same manager,
                // and every other getter returns null.
                loadedListeners.forEach { listener ->
                    listener.onAdsManagerLoaded(proxy(AdsManagerLoadedEvent::class.java) { event, _ -> manager.takeIf { event == "getAdsManager" } })
                }
            }
            // Every loader call answers null, including those handled above.
            null
        }
    }

    private fun adsManager(container: AdDisplayContainer, media: AdMediaInfo): AdsManager {
        val eventListeners = mutableListOf<AdEvent.AdEventListener>()
        // The player is read once, when the manager is built.
        val player = container.player
        // Each event is a new proxy whose getType returns type, while its other getters return
        // null.
        fun send(type: AdEvent.AdEventType) = eventListeners.forEach { listener ->
            listener.onAdEvent(proxy(AdEvent::class.java) { name, _ -> type.takeIf { name == "getType" } })
        }
        return proxy(AdsManager::class.java) { name, args ->
            when (name) {
                "addAdEventListener" -> eventListeners += args[0] as AdEvent.AdEventListener
                "init" -> send(AdEvent.AdEventType.LOADED)
                "start" -> {
                    // loadAd comes before playAd so the player knows the media before it is asked
                    // to play it. The pod info answers null to all its getters.
                    player.loadAd(media, proxy(AdPodInfo::class.java) { _, _ -> null })
                    player.playAd(media)
                    send(AdEvent.AdEventType.STARTED)
                }
                "pause" -> { player.pauseAd(media); send(AdEvent.AdEventType.PAUSED) }
                "resume" -> { player.playAd(media); send(AdEvent.AdEventType.RESUMED) }
            }
            null
        }
    }

    private companion object {
        /**
         * Group 1 is the CDATA content up to the first ']'.
         */
        val MEDIA_FILE = Regex("""<MediaFile[^>]*><!\[CDATA\[([^\]]+)]]>""")

        /**
         * Object's methods are answered here, because answer would return null, and Proxy throws
         * NullPointerException when null comes back for the primitive results of hashCode and
         * equals. args is null for calls without arguments, hence orEmpty.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === args[0]
                    "toString" -> type.simpleName
                    else -> answer(method.name, arrayOf(*args.orEmpty()))
                }
            } as T
    }
}
