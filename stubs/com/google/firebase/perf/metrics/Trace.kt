// Stand-in for Firebase Performance Monitoring's Trace (see stubs/com/google/firebase/perf/FirebasePerformance.kt).
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace(val name: String) {
    var startTimeMillis: Long = -1L
        private set
    var stopTimeMillis: Long = -1L
        private set

    val isRunning: Boolean get() = startTimeMillis >= 0 && stopTimeMillis < 0

    fun start() {
        // Restarts a running trace; Firebase Performance ignores a repeated start.
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (isRunning) stopTimeMillis = SystemClock.elapsedRealtime()
    }
}
