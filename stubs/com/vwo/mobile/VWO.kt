// Stand-in for the VWO A/B testing SDK (not served here), written from the app's calls.
package com.vwo.mobile

import android.content.Context
import com.vwo.mobile.events.VWOStatusListener

/**
 * Plain stand-in: VWO's servers, which hold the account's campaigns, can't be had. launch loads
 * with any non-blank key, and as no campaign is known, no test key has a variation for this user
 * (null) and conversions have no campaign to count for.
 */
class VWO private constructor(private val context: Context, private val apiKey: String) {

    fun launch(listener: VWOStatusListener) {
        if (apiKey.isBlank()) {
            listener.onVWOLoadFailure("No API key")
            return
        }
        loaded = true
        listener.onVWOLoaded()
    }

    companion object {
        @Volatile
        private var loaded = false

        /** Variations by test key of the campaigns this user is part of. */
        private val variations = emptyMap<String, String>()

        @JvmStatic
        fun with(context: Context, apiKey: String): VWO = VWO(context.applicationContext, apiKey)

        /** The variation's name, or null before launch or when the user is in no such test. */
        @JvmStatic
        fun getVariationNameForTestKey(testKey: String): String? = if (loaded) variations[testKey] else null

        /** Counts a goal for the campaigns the user is part of: with none known, nothing is counted. */
        @JvmStatic
        fun trackConversion(goalIdentifier: String) = Unit
    }
}
