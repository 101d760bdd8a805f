/*
 * Returns the tracking SDK's context string for the parameters, or an empty string when there is
 * no SDK or no context.
 */
package be.pellatix.tracking

import androidx.annotation.Keep
import be.pellatix.tracking.config.InitConfigHandler
import com.google.android.gms.tagmanager.CustomVariableProvider

@Keep
class SerialisedContextEventsTransmitter @JvmOverloads internal constructor(
    private val sdk: TrackingSDK? = InitConfigHandler.INSTANCE?.trackingSDK
) : CustomVariableProvider {

    override fun getValue(parameters: Map<String, Any>) = sdk?.buildContext(parameters) ?: ""
}
