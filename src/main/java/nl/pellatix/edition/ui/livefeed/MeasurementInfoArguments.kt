/*
 * Puts a nested "measurementInfo" bundle, holding the given id and the type "fmp", into the target
 * bundle; a null id adds nothing.
 */
package nl.pellatix.edition.ui.livefeed

import android.os.Bundle

import androidx.core.os.bundleOf

object MeasurementInfoArguments {
    fun addMeasurementArgs(target: Bundle, measurementId: Int?) {
        measurementId?.let {
            target.putBundle(
                "measurementInfo",
                bundleOf(
                    "id" to it,
                    "type" to "fmp"
                )
            )
        }
    }
}
