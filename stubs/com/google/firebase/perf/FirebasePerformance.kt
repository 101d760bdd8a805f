// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf): its only served version needs
// firebase-config, which is not served. Traces are kept in memory with their start and stop times; nothing is sent.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    companion object {
        @JvmStatic
        fun startTrace(traceName: String): Trace = Trace(traceName).also { it.start() }
    }
}
