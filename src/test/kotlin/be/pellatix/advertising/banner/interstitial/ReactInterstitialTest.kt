/*
 * Exercises the React Native interstitial module, where each call resolves or rejects a Promise.
 * The proxy below turns those calls into text so a whole sequence can be compared in one
 * assertion. Every module call is followed by idling the main looper, so work the module posts
 * there finishes before the next call.
 */
package be.pellatix.advertising.banner.interstitial

import android.os.Looper
import androidx.activity.ComponentActivity
import be.pellatix.advertising.banner.ShadowArguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class ReactInterstitialTest {
    private val calls = mutableListOf<String>()
    /**
     * A dynamic proxy implements Promise. Each call is logged as the method name plus its
     * arguments, where a ReadableMap argument is reduced to its code entry, and the call returns
     * null.
     */
    private val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
        calls.add(method.name + ":" + args.joinToString(",") { (it as? ReadableMap)?.getInt("code")?.toString() ?: it.toString() }); null
    } as Promise

    @Test
    fun javascriptLoadsAndShowsAnInterstitialOnceAndAFailedLoadDropsTheCachedOne() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // onHostResume gives the context a current activity, which loadAd needs; the second test
        // leaves it out to get the rejection.
        val module = RNInterstitialModule(ReactApplicationContext(activity).apply { onHostResume(activity) })
        // Runs one module call, then drains the main looper.
        fun call(block: () -> Unit) = block().also { shadowOf(Looper.getMainLooper()).idle() }

        call { module.loadAd("/1234/interstitial", promise) }
        call { module.showInterstitial(promise) }
        call { module.loadAd("/1234/interstitial", promise) }
        call { module.loadAd("", promise) }
        call { module.showInterstitial(promise) }
        // Loaded (102), opened (103), loaded again, a failed load (202) drops the cached one: nothing to show (203).
        assertEquals(
            listOf("resolve:102", "resolve:103", "resolve:102", "reject:202,Generic(message=Failed to load ad. Error code: 1)", "reject:203,203"),
            calls,
        )
    }

    @Test
    fun loadingWithoutAnActivityRejectsThePromise() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Without onHostResume the context has no current activity, so loadAd is expected to
        // reject with IllegalStateException.
        RNInterstitialModule(ReactApplicationContext(activity)).loadAd("/1234/interstitial", promise)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("reject:java.lang.IllegalStateException: No current activity"), calls)
    }
}
