/*
 * Exposes to JavaScript a bridge module whose methods read and replace the nullable function-typed
 * sources held on ConsentStringProvider, and the module itself keeps no fields. Most getters read
 * one source, invoke it and settle the promise: they resolve with the produced value, or reject
 * with code "404" when the source is unset. Each setter swaps a source for a lambda that returns
 * the value captured at call time. JavaScript setters and native code write the same sources, so
 * whichever assigns last decides what later getters resolve.
 */
package be.pellatix

import be.pellatix.consentstringprovider.ConsentStringProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNPellatixConsentStringProviderModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    @ReactMethod
    fun getProviderVersion(promise: Promise) {
        // Resolves whatever providerVersion holds; this getter has no reject path.
        promise.resolve(ConsentStringProvider.providerVersion)
    }

    @ReactMethod
    fun getConsentString(promise: Promise) {
        // Copying the mutable source into a local lets Kotlin smart-cast it for the call below,
        // and the null check and the invocation then use the same function even if the source is
        // reassigned in between.
        val value = ConsentStringProvider.consentStringSource
        if (value != null) {
            val result = value()
            // An empty result is treated like an unset source, so a successful call always
            // delivers a non-empty consent string and "" rejects with 404.
            if (result.isNotEmpty()) promise.resolve(result) else promise.reject(
                    "404",
                    "Consent string source has been set, by it returns an empty string by the platform"
            )
        } else {
            promise.reject(
                    "404",
                    "Consent string source has not been set by platform. (ConsentStringProvider.setConsentStringSource{})"
            )
        }
    }

    @ReactMethod
    fun getIABConsentString(promise: Promise) {
        val value = ConsentStringProvider.IABConsentStringSource
        if (value != null) {
            // Unlike getConsentString, the IAB string is resolved exactly as the source returns
            // it, with no empty check.
            promise.resolve(value())
        } else {
            promise.reject(
        "404",
        "IAB Consent string source has not been set by platform. (ConsentStringProvider.setIABConsentStringSource{})"
            )
        }
    }

    @ReactMethod
    fun isFunctionalConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isFunctionalConsentGivenSource
        // The run branch would also fire if the let block yielded null, but promise.resolve
        // returns Unit, so only a null source reaches the reject.
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isFunctionalConsentGivenSource has not been set by platform.")
        }
    }

    @ReactMethod
    fun isAnalyticsConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isAnalyticsConsentGivenSource
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isAnalyticsConsentGivenSource has not been set by platform.")
        }
    }

    /**
     * JavaScript calls this getter by its exact method name, while the matching setter is
     * setContentRecommendationConsentGiven; both use isContentRecommendationConsentGivenSource.
     */
    @ReactMethod
    fun isContentRcommendationConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isContentRecommendationConsentGivenSource
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject(
                "404",
                "isContentRcommendationConsentGivenSource has not been set by platform."
            )
        }
    }

    @ReactMethod
    fun isTargetedAdvertisingConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isTargetedAdvertisingConsentGivenSource
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isTargetedAdvertisingConsentGivenSource has not been set by platform.")
        }
    }

    @ReactMethod
    fun isSocialMediaConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isSocialMediaConsentGivenSource
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isSocialMediaConsentGivenSource has not been set by platform.")
        }
    }

    @ReactMethod
    fun isMarketingConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isMarketingConsentGivenSource
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isMarketingConsentGivenSource has not been set by platform.")
        }
    }

    @ReactMethod
    fun isIABPurpose1ConsentGiven(promise: Promise) {
        // These IAB purpose fields carry no Source suffix but behave like the other sources; this
        // module exposes purposes 1, 2, 3, 4, 7, 9 and 10 only.
        val value = ConsentStringProvider.isIABPurpose1ConsentGiven
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isIABPurpose1ConsentGiven has not been set by platform.")
        }
    }

    @ReactMethod
    fun isIABPurpose2ConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isIABPurpose2ConsentGiven
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isIABPurpose2ConsentGiven has not been set by platform.")
        }
    }

    @ReactMethod
    fun isIABPurpose3ConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isIABPurpose3ConsentGiven
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isIABPurpose3ConsentGiven has not been set by platform.")
        }
    }

    @ReactMethod
    fun isIABPurpose4ConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isIABPurpose4ConsentGiven
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isIABPurpose4ConsentGiven has not been set by platform.")
        }
    }

    @ReactMethod
    fun isIABPurpose7ConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isIABPurpose7ConsentGiven
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isIABPurpose7ConsentGiven has not been set by platform.")
        }
    }

    @ReactMethod
    fun isIABPurpose9ConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isIABPurpose9ConsentGiven
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isIABPurpose9ConsentGiven has not been set by platform.")
        }
    }

    @ReactMethod
    fun isIABPurpose10ConsentGiven(promise: Promise) {
        val value = ConsentStringProvider.isIABPurpose10ConsentGiven
        value?.let {
            promise.resolve(it())
        } ?: run {
            promise.reject("404", "isIABPurpose10ConsentGiven has not been set by platform.")
        }
    }

    @ReactMethod
    fun getCMPVersion(promise: Promise) {
        // The invoke happens inside the safe-call chain, so both an unset source and a source that
        // returns null take the reject branch.
        val value = ConsentStringProvider.cmpVersionSource?.invoke()
        value?.let {
            promise.resolve(it)
        } ?: run {
            promise.reject("404", "Consent string source has not been set by platform. (ConsentStringProvider.setCMPverions{})")
        }
    }

    @ReactMethod
    fun setFunctionalConsentGiven(consent: Boolean) {
        // Each call replaces the whole source, including one installed by native code; for
        // example, setFunctionalConsentGiven(true) makes the next isFunctionalConsentGiven resolve
        // true until another assignment.
        ConsentStringProvider.isFunctionalConsentGivenSource = { consent }
    }

    @ReactMethod
    fun setAnalyticsConsentGiven(consent: Boolean) {
        ConsentStringProvider.isAnalyticsConsentGivenSource = { consent }
    }

    @ReactMethod
    fun setContentRecommendationConsentGiven(consent: Boolean) {
        ConsentStringProvider.isContentRecommendationConsentGivenSource = { consent }
    }

    @ReactMethod
    fun setTargetedAdvertisingConsentGiven(consent: Boolean) {
        ConsentStringProvider.isTargetedAdvertisingConsentGivenSource = { consent }
    }

    @ReactMethod
    fun setSocialMediaConsentGiven(consent: Boolean) {
        ConsentStringProvider.isSocialMediaConsentGivenSource = { consent }
    }

    @ReactMethod
    fun setMarketingConsentGiven(consent: Boolean) {
        ConsentStringProvider.isMarketingConsentGivenSource = { consent }
    }

    /**
     * As with the other setters, no promise is taken, so JavaScript gets no result or error back
     * from this call.
     */
    @ReactMethod
    fun setIABPurpose1ConsentGiven(consent: Boolean) {
        ConsentStringProvider.isIABPurpose1ConsentGiven = { consent }
    }

    @ReactMethod
    fun setIABPurpose2ConsentGiven(consent: Boolean) {
        ConsentStringProvider.isIABPurpose2ConsentGiven = { consent }
    }

    @ReactMethod
    fun setIABPurpose3ConsentGiven(consent: Boolean) {
        ConsentStringProvider.isIABPurpose3ConsentGiven = { consent }
    }

    @ReactMethod
    fun setIABPurpose4ConsentGiven(consent: Boolean) {
        ConsentStringProvider.isIABPurpose4ConsentGiven = { consent }
    }

    @ReactMethod
    fun setIABPurpose7ConsentGiven(consent: Boolean) {
        ConsentStringProvider.isIABPurpose7ConsentGiven = { consent }
    }

    @ReactMethod
    fun setIABPurpose9ConsentGiven(consent: Boolean) {
        ConsentStringProvider.isIABPurpose9ConsentGiven = { consent }
    }

    @ReactMethod
    fun setIABPurpose10ConsentGiven(consent: Boolean) {
        ConsentStringProvider.isIABPurpose10ConsentGiven = { consent }
    }

    @ReactMethod
    fun setCMPVersion(version: String) {
        // The string is stored without checks, so an empty version still resolves in
        // getCMPVersion, since only null is rejected there.
        ConsentStringProvider.cmpVersionSource = { version }
    }

    override fun getName(): String {
        // React Native publishes the module to JavaScript under this string, so JavaScript callers
        // must use exactly this name to reach every method above.
        return "RNPellatixConsentStringProvider"
    }
}
