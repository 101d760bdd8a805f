package be.pellatix.advertising.banner.interstitial

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import be.pellatix.advertising.banner.base.DefaultLogAdResponseListener
import be.pellatix.advertising.banner.base.communication.ReactMessageTransformer
import com.facebook.react.bridge.Promise
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReactInterstitialTest {
    private val calls = mutableListOf<String>()
    private val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
        calls.add(method.name + ":" + args.joinToString(",")); null
    } as Promise
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Test
    fun aFailedLoadRejectsTheJavascriptPromiseWithItsCodeAndDropsTheCachedAd() {
        val cache = InterstitialCache().apply { cache {} }
        val listener = ReactAdResponseListener(DefaultLogAdResponseListener, ReactMessageTransformer(), cache, promise)
        InterstitialManager().load(RuntimeEnvironment.getApplication(), owner, InterstitialAdConfig(""), listener)
        assertEquals(listOf("reject:202,Generic(message=Failed to load ad. Error code: 1)"), calls)
        assertNull(cache.get())
    }
}
