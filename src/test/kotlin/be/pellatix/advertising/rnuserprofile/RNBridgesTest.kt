/*
 * Calls React Native bridge modules directly with a Promise proxy that records each resolve or
 * reject as text, using a Throwable's message in place of its toString. It covers the consent
 * string bridge and the user profile segments bridge. Both bridges read process-wide state set at
 * the app's start or by earlier calls.
 */
package be.pellatix.advertising.rnuserprofile

import be.pellatix.RNPellatixConsentStringProviderModule
import be.pellatix.consentstringprovider.ConsentStringProvider
import be.pellatix.advertising.userprofile.UserProfileSDKInitializer
import be.pellatix.advertising.userprofile.UserProfileSDKTest
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import be.pellatix.advertising.banner.ShadowArguments
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class RNBridgesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    private val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
        calls.add(method.name + ":" + args.joinToString(",") { (it as? Throwable)?.message ?: it.toString() }); null
    } as Promise

    @Test
    fun consentBridgeRejectsUnsetSourcesAndAnswersJavascriptOverrides() {
        // the app's start set the consent sources; before consent there is no CMP version
        assertNotNull(ConsentStringProvider.cmpVersionSource)
        val module = RNPellatixConsentStringProviderModule(ReactApplicationContext(app))
        // There is no CMP version before consent, so this rejects; only the part before the first
        // comma, the code, is compared.
        module.getCMPVersion(promise)
        // The marketing consent set from JavaScript is what isMarketingConsentGiven then resolves
        // with.
        module.setMarketingConsentGiven(true)
        module.isMarketingConsentGiven(promise)
        assertEquals("reject:404", calls[0].substringBefore(","))
        assertEquals("resolve:true", calls[1])
    }

    @Test
    fun segmentsAreRefusedUntilConsentIsStoredThenAskedOfTheDmp() {
        // Creates the user profile SDK for a configured app so RNUserProfile has managers to ask.
        UserProfileSDKInitializer().create(UserProfileSDKTest.ConfiguredApp(app))
        // Both consents are allowed, so the first refusal comes only from the missing stored
        // segment consent.
        val consents = JavaOnlyMap.of("createPersonalizedAdsProfileAllowed", true, "selectPersonalisedAdsAllowed", true)
        RNUserProfile(ReactApplicationContext(app)).getSegments(consents, promise)
        assertEquals(listOf("reject:The consent is not set"), calls)

        // With consent the site groups are asked of the DMP (its stand-in has no server and fails).
        be.pellatix.android.advertising.userprofile.UserProfileEventsTransmitter().execute(mapOf("method" to "ConsentOptions", "segmentAllowed" to "true"))
        RNUserProfile(ReactApplicationContext(app)).getSegments(consents, promise)
        // The stand-in's failure rejects; the taxonomies that answered (none) still resolve, as the manager does.
        assertEquals(listOf("reject:No DMP server: user segments are unavailable", "resolve:{}"), calls.drop(1))
    }
}
