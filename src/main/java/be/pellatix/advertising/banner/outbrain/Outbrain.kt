/*
 * Instance wrapper that forwards each call to the static Outbrain SDK class. Because it is an
 * object, the manager and the click handler can take it as a constructor argument. isInitialized
 * reports whether the SDK has been set up.
 */
package be.pellatix.advertising.banner.outbrain

import android.content.Context
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.outbrain.OBSDK.Viewability.OBTextView

class Outbrain {

    val aboutOutbrainUrl: String
        get() = com.outbrain.OBSDK.Outbrain.getOutbrainAboutURL()

    fun registerOBTextView(obTextView: OBTextView, obRequest: OBRequest) =
        com.outbrain.OBSDK.Outbrain.registerOBTextView(obTextView, obRequest)

    fun register(context: Context, partnerKey: String) =
        com.outbrain.OBSDK.Outbrain.register(context, partnerKey)

    /**
     * One flag drives both the SDK's test mode and its testRTB switch, so the two are always set
     * together.
     */
    fun setTestMode(isInDebugMode: Boolean) {
        com.outbrain.OBSDK.Outbrain.setTestMode(isInDebugMode)
        com.outbrain.OBSDK.Outbrain.testRTB(isInDebugMode)
    }

    val isInitialized: Boolean
        get() = com.outbrain.OBSDK.Outbrain.SDKInitialized()

    fun getUrl(rec: OBRecommendation): String =
        com.outbrain.OBSDK.Outbrain.getUrl(rec)

    fun fetchRecommendations(obRequest: OBRequest, recommendationsListener: RecommendationsListener) =
        com.outbrain.OBSDK.Outbrain.fetchRecommendations(obRequest, recommendationsListener)
}
