/*
 * Lets React Native JavaScript time its own work with Firebase Performance traces. startTrace
 * opens a trace through MeasurementSingleton and resolves the promise with the trace's integer id.
 * JavaScript must pass that id back to endTrace to stop the trace. Both calls are logged at debug
 * level.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

class MeasurementModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "MeasurementModule"

    @ReactMethod
    fun startTrace(name: String, result: Promise) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Start trace from RN with name $name", null, TolbaakenLogLevel.Debug) }
        // The resolved id starts at 1 and counts up, and it is the only handle JavaScript gets for
        // the trace.
        result.resolve(MeasurementSingleton.startTrace(name))
    }

    @ReactMethod
    fun endTrace(id: Int) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "End trace from RN with id $id", null, TolbaakenLogLevel.Debug) }
        MeasurementSingleton.endTrace(id)
    }
}
