/*
 * Keeps Firebase Performance traces open under integer ids, so a caller that holds only a number
 * can stop its trace later. startTrace takes the next id from an atomic counter and stores the
 * trace in a SparseArray. endTrace stops the trace and removes it. startStartupMeasurement opens
 * the startup trace at most once per process, and only while its feature toggle is on.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.util.SparseArray
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import java.util.concurrent.atomic.AtomicInteger

object MeasurementSingleton {
    /**
     * Set only when the startup trace really starts, so a call refused by the toggle does not
     * block a later one.
     */
    private var startedStartupMeasurement = false
    private val traces = SparseArray<Trace>()
    private var counter = AtomicInteger()

    /**
     * Synchronized, so two threads cannot both see the flag as false and open two startup traces.
     */
    @Synchronized
    fun startStartupMeasurement(): Int? {
        if (!isFeatureToggled("auto_start_performance_tracing")) {
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Not starting startup trace, toggle is disabled", null, TolbaakenLogLevel.Debug) }
            return null
        }
        if (startedStartupMeasurement) {
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Not starting startup trace, already started", null, TolbaakenLogLevel.Debug) }
            return null
        }

        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Starting startup trace", null, TolbaakenLogLevel.Debug) }
        startedStartupMeasurement = true
        return startTrace("selectives_app_startup_rn_done")
    }

    fun startTrace(name: String): Int {
        val id = counter.incrementAndGet() // start at 1
        val trace = FirebasePerformance.startTrace(name)
        traces.put(id, trace)

        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Started trace $name, id: $id", null, TolbaakenLogLevel.Debug) }
        return id
    }

    /**
     * An id that was already ended or never issued finds no trace, so stop is skipped and delete
     * changes nothing.
     */
    fun endTrace(id: Int) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Ending trace with id: $id", null, TolbaakenLogLevel.Debug) }
        val trace = traces.get(id)
        trace?.stop()
        traces.delete(id)
    }
}
