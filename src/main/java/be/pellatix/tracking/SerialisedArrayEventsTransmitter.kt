/*
 * Serialises a map's values, taken in sorted-key order, as one JSON element built from their list;
 * the keys are dropped.
 */
package be.pellatix.tracking

import androidx.annotation.Keep
import be.pellatix.tracking.util.toJsonElement
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class SerialisedArrayEventsTransmitter : CustomVariableProvider {
    override fun getValue(data: Map<String, Any>): String {
        return data.keys.sorted().map {
            data[it].toJsonElement()
        }.toJsonElement().toString()
    }
}
