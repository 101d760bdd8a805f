// Stand-in for the Heap core SDK's Source plug-in contract (io.heap.core:heap-android-core is not served).
package io.heap.core.api.plugin.contract

import io.heap.core.Options
import io.heap.core.api.contract.ActivityInfo
import io.heap.core.api.plugin.model.Pageview
import java.util.Date

interface Source {
    val name: String
    suspend fun onApplicationBackgrounded(date: Date)
    suspend fun onApplicationForegrounded(date: Date)
    suspend fun onStartRecording(options: Options)
    suspend fun onStopRecording()
    suspend fun onSessionStart(sessionId: String, date: Date, isNewSession: Boolean)
    suspend fun onActivityForegrounded(info: ActivityInfo, date: Date)
    suspend fun activePageview(sessionId: String, date: Date): Pageview?
    suspend fun reissuePageview(pageview: Pageview, sessionId: String, date: Date): Pageview?
}
