/*
 * Exposes advertisement slot configuration to JavaScript. A call names a page type and a slot, the
 * module reads the matching map from the shared cache, and it resolves the promise with that map
 * converted by makeNativeMap, which defaults to Arguments.makeNativeMap.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache
import java.util.Locale

class AdvertisementConfigurationModule(
    context: ReactApplicationContext,
    val adConfigCache:AdvertisementConfigurationCache,
    val makeNativeMap: (Map<String, Any?>) -> WritableMap = { Arguments.makeNativeMap(it) },
) : ReactContextBaseJavaModule(context) {

    override fun getName() = "AdvertisementConfigurationModule"

    @ReactMethod
    fun getConfigForSlot(pageTypeString: String, slotName: String, promise: Promise) {
        // The string is upper-cased with the root locale before the enum lookup, so any casing of
        // a constant's name matches. A name with no matching constant makes valueOf throw before
        // the promise is settled.
        val pageType =
            AdvertisementConfigurationCache.PageType.valueOf(pageTypeString.uppercase(Locale.ROOT))
        val map = adConfigCache.get(pageType, slotName)
        promise.resolve(makeNativeMap(map))
    }
}
