/*
 * Connects the Ad view to React Native: the framework asks this manager to create instances,
 * pushes the JS "properties" prop into each one as a HashMap through load, and calls destroy when
 * a view is dropped, while the exported constants register the RNEvent names as bubbling events.
 */
package be.pellatix.advertising.banner.view

import be.pellatix.advertising.banner.Config
import be.pellatix.advertising.banner.base.log
import be.pellatix.advertising.banner.base.PropertyEvent
import be.pellatix.advertising.banner.base.model.RNEvent

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class AdViewManager : SimpleViewManager<Ad>(){

    /**
     * JS code must use this exact name to reach this manager.
     */
    override fun getName(): String = "Ad"

    override fun createViewInstance(reactContext: ThemedReactContext): Ad {
        log("Creating banner view")
        return Ad(reactContext, Config.adManager)
    }

    override fun onDropViewInstance(view: Ad) {
        log("onDrop Ad Instance")
        view.destroy()
    }

    @ReactProp(name="properties")
    fun setProperties(view: Ad, properties: ReadableMap) {
        log("Setting banner properties " + properties.toString())
        view.load(properties.toHashMap())
    }

    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
       return PropertyEvent.exportedProperties(RNEvent.Events.getPossibleEvents())
    }

}
