/*
 * Exposes a React Native method that takes a JavaScript consent map and resolves a promise with
 * the user's segments. The raw map goes to the consents builder, and the result goes to the SDK's
 * segments manager. The success callback flattens the segments into a WritableMap, and the failure
 * callback rejects the promise.
 */
package be.pellatix.advertising.rnuserprofile

import be.pellatix.advertising.userprofile.UserProfileSDK
import be.pellatix.advertising.userprofile.base.model.UserProfileConsents
import be.pellatix.advertising.userprofile.builder.UserProfileConsentsBuilder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

class RNUserProfile(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "RNUserProfile"
    }

    /**
     * These three internal vars default to the shared singleton objects and can be replaced from
     * inside the module.
     */
    internal var userProfileSdk: UserProfileSDK = be.pellatix.advertising.userprofile.UserProfileSDK
    internal var nativeMapFactory: NativeMapFactory = be.pellatix.advertising.rnuserprofile.NativeMapFactory
    internal var userProfileConsentsBuilder: UserProfileConsentsBuilder = be.pellatix.advertising.userprofile.builder.UserProfileConsentsBuilder

    @ReactMethod
    fun getSegments(consents: ReadableMap, promise: Promise) {
        // toHashMap turns the bridge map into plain Kotlin values before the builder reads them.
        val options = consents.toHashMap()
        val userProfileConsents: UserProfileConsents = userProfileConsentsBuilder.build(options)
        userProfileSdk.getUserSegmentsManager().segments(userProfileConsents, { segments ->
            val writableMap: WritableMap = nativeMapFactory.create()
            // Each segment collection is joined with commas, so key "k" with values "x" and "y"
            // becomes "x,y". JavaScript receives one string per key rather than an array.
            segments.forEach { (k, v) -> writableMap.putString(k, v.joinToString(",")) }
            promise.resolve(writableMap)
        }, { throwable ->
            promise.reject(throwable)
        })
    }
}
