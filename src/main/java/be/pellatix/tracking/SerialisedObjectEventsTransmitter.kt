/*
 * Serialises the whole parameter map, keys included, through toJsonElement and returns the result
 * as a string.
 */
package be.pellatix.tracking

import androidx.annotation.Keep
import be.pellatix.tracking.util.toJsonElement
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class SerialisedObjectEventsTransmitter : CustomVariableProvider {
    override fun getValue(data: Map<String, Any>): String {
        return data.toJsonElement().toString()
    }
}
