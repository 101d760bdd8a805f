/*
 * Turns a React Native properties map into one ad load. The map is processed into a config map,
 * consents, consent string and client targeting, and then built into an AdConfig. That config goes
 * to the base view's loadAd together with a chain of response listeners. Each load first destroys
 * the previous listener, so an earlier ad's responses stop reaching React; a parsing failure is
 * reported through the new listener instead of loading.
 */
package be.pellatix.advertising.banner.view

import android.view.View
import be.pellatix.advertising.banner.AdManager
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.BaseRNAdView
import be.pellatix.advertising.banner.base.DefaultDpPixelConverter
import be.pellatix.advertising.banner.base.DefaultReactAdResponseListener
import be.pellatix.advertising.banner.base.ParsingException
import be.pellatix.advertising.banner.base.PropertiesProcessor
import be.pellatix.advertising.banner.base.adcontainer.AdContainerSizeCalculator
import be.pellatix.advertising.banner.base.adcontainer.ReactAdContainerAdResponseListener
import be.pellatix.advertising.banner.base.communication.NativeToReactCommunicator
import be.pellatix.advertising.banner.base.communication.ReactMessageTransformer
import be.pellatix.advertising.banner.base.hack.ReactNativeLayoutHacker
import be.pellatix.advertising.banner.builder.MapAdConfigBuilder
import be.pellatix.advertising.banner.model.AdConfig
import com.facebook.react.bridge.ReactContext

/**
 * The React Native "Ad" view: each properties map ("config", "consents", "consentString", "clientTargeting") loads
 * one ad through the AdManager; events and failures go back to React as onEvent and onFailure.
 */
class Ad(
    reactContext: ReactContext,
    adManager: AdManager,
    private val propertiesProcessor: PropertiesProcessor = PropertiesProcessor(),
    private val mapAdConfigBuilder: MapAdConfigBuilder = MapAdConfigBuilder(),
) : BaseRNAdView<AdConfig, View>(reactContext, ReactNativeLayoutHacker(DefaultDpPixelConverter), adManager) {

    /**
     * The current load's listener, kept so that the next load or destroy can cut it off.
     */
    private var listener: AdResponseListener? = null

    fun load(properties: Map<String, Any?>) {
        // Runs before the new listener exists, so the old ad's late responses cannot reach React
        // alongside the new ad's.
        destroy()
        val reactListener = DefaultReactAdResponseListener.create(this, NativeToReactCommunicator(), ReactMessageTransformer())
        // Stored before parsing, so even a load that fails to parse leaves a listener that destroy
        // can release.
        listener = reactListener
        val config = try {
            @Suppress("UNCHECKED_CAST")
            val processed = propertiesProcessor.process(properties as Map<String, Any>)
            // Either processing or building may throw ParsingException; both are handled by the
            // catch below.
            mapAdConfigBuilder.build(processed.configMap, processed.consents, processed.iabConsentString, processed.clientTargeting)
        } catch (e: ParsingException) {
            // Only ParsingException is caught. Its message, or the exception's text when it has
            // none, goes to React as a Generic failure, and no ad is loaded.
            reactListener.onAdResponse(AdResponse.Failure.Generic(e.message ?: e.toString()))
            return
        }
        // Wraps the React listener in a container listener built with a size calculator; Teads and
        // Outbrain slots wrap it once more.
        val containerListener = ReactAdContainerAdResponseListener.create(this, reactListener, AdContainerSizeCalculator(DefaultDpPixelConverter))
        // Teads and Outbrain views tell their size through their own listeners
        loadAd(config, when (config) {
            is AdConfig.Teads -> be.pellatix.advertising.banner.teads.ReactAdResponseListener.create(this, containerListener, DefaultDpPixelConverter)
            is AdConfig.Outbrain -> be.pellatix.advertising.banner.outbrain.ReactAdResponseListener.create(this, containerListener)
            else -> containerListener
        })
    }

    /** Stops sending this view's ad responses to React. */
    fun destroy() {
        // Calling destroy twice is harmless: the second call finds the listener null and does
        // nothing.
        listener?.destroy()
        listener = null
    }
}
