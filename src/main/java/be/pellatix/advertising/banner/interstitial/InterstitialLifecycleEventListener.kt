/*
 * Clears the shared interstitial cache when the React host is destroyed, which drops any stored
 * show function. Resume and pause do nothing.
 */
package be.pellatix.advertising.banner.interstitial

import com.facebook.react.bridge.LifecycleEventListener

class InterstitialLifecycleEventListener(private val cache: InterstitialCache) :
    LifecycleEventListener {
    override fun onHostResume() {
    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
        cache.clear()
    }

    companion object Factory {
        fun create(cache: InterstitialCache): InterstitialLifecycleEventListener =
            InterstitialLifecycleEventListener(cache)
    }
}
