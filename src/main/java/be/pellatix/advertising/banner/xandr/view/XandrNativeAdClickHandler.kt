package be.pellatix.advertising.banner.xandr.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.log
import be.pellatix.advertising.banner.enrichments.LeadformState
import be.pellatix.advertising.banner.xandr.CarouselEventListener
import be.pellatix.advertising.banner.xandr.model.NativeAdResponseModel
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import com.appnexus.opensdk.NativeAdEventListener
import com.appnexus.opensdk.NativeAdSDK

/**
 * What a tap on a native ad does, by its interaction mode: a leadform ad opens its form, a
 * carousel opens the tapped item's link, the others open the ad's click url. Links of the brand's
 * own domain open in this app, the others leave it.
 */
class XandrNativeAdClickHandler(
    private val type: InteractionMode,
    private val actualDomain: String?,
    private val nativeAdResponseModel: NativeAdResponseModel,
    private val view: View,
    private val adResponseListener: AdResponseListener,
    private val adConfig: XandrAdConfig,
    private val carouselEventListener: CarouselEventListener,
    private val leadformState: LeadformState,
) {
    enum class InteractionMode { LEADFORM, CAROUSEL, FEED, DEFAULT }

    /** Taps on the ad, with the carousel item's index when in a carousel. */
    val clickHandler: (Int?) -> Unit = { index ->
        when (type) {
            InteractionMode.LEADFORM -> leadformState.isOpen.value = true
            InteractionMode.CAROUSEL -> {
                index?.let(carouselEventListener::onItemClicked)
                val url = index?.let { nativeAdResponseModel.subItems.getOrNull(it)?.clickUrl } ?: nativeAdResponseModel.clickUrl
                onAdWasClicked(view.context, url, index)
            }
            InteractionMode.FEED, InteractionMode.DEFAULT -> onAdWasClicked(view.context, nativeAdResponseModel.clickUrl, index)
        }
    }

    /** Registers the ad's view with the Xandr SDK, which counts its impression and clicks. */
    fun registerTracking() {
        NativeAdSDK.registerTracking(nativeAdResponseModel.nativeAdResponse, view, object : NativeAdEventListener {
            override fun onAdWasClicked() = adResponseListener.onAdResponse(AdResponse.Event.AdClicked)
            override fun onAdImpression() = adResponseListener.onAdResponse(AdResponse.Event.AdImpression)
        })
    }

    fun onAdWasClicked(context: Context, url: String, index: Int?) {
        adResponseListener.onAdResponse(AdResponse.Event.AdClicked)
        openUrl(context, url, index)
    }

    fun openUrl(context: Context, url: String, index: Int?) {
        val uri = Uri.parse(url)
        val ownDomain = actualDomain != null && uri.host?.let { it == actualDomain || it.endsWith(".$actualDomain") } == true
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (ownDomain) intent.setPackage(context.packageName)
        try {
            context.startActivity(intent)
            if (!ownDomain) adResponseListener.onAdResponse(AdResponse.Event.AdLeftApplication)
        } catch (e: ActivityNotFoundException) {
            log("No app opens ${adConfig.slotName} link $url (item $index)")
        }
    }

    object Factory {
        fun create(
            type: InteractionMode,
            actualDomain: String?,
            nativeAdResponseModel: NativeAdResponseModel,
            view: View,
            adResponseListener: AdResponseListener,
            adConfig: XandrAdConfig,
            carouselEventListener: CarouselEventListener,
            leadformState: LeadformState,
        ) = XandrNativeAdClickHandler(
            type, actualDomain, nativeAdResponseModel, view, adResponseListener, adConfig, carouselEventListener, leadformState,
        )
    }
}
