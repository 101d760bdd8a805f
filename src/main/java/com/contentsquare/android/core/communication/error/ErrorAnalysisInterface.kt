/*
 * Exposes two feature-flag queries and a sink for NetworkEvent values; implementers decide how
 * each behaves.
 */
package com.contentsquare.android.core.communication.error

import com.contentsquare.android.core.communication.error.analysis.NetworkEvent

interface ErrorAnalysisInterface {

    fun isCrashReportingEnabled(): Boolean

    fun isApiErrorEnabled(): Boolean

    fun sendNetworkEvent(event: NetworkEvent)

    /**
     * SOURCE retention: this marker is discarded at compilation and unavailable at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class NetworkEventSource
}
