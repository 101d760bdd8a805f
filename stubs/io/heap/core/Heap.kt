// Stand-in for the Heap core SDK's entry point (io.heap.core:heap-android-core is not served): keeps the registered
// sources and tells them when recording starts; it sends nothing to a server.
package io.heap.core

import android.content.Context
import io.heap.core.api.plugin.contract.Source
import kotlinx.coroutines.runBlocking

object Heap {
    private val sources = mutableListOf<Source>()
    private var options: Options? = null

    @JvmStatic
    fun addSource(source: Source, isDefault: Boolean) {
        if (sources.none { it.name == source.name }) sources.add(source)
        options?.let { runBlocking { source.onStartRecording(it) } }
    }

    @JvmStatic
    @JvmOverloads
    fun startRecording(context: Context, environmentId: String, options: Options = Options()) {
        this.options = options
        runBlocking { sources.forEach { it.onStartRecording(options) } }
    }

    @JvmStatic
    fun stopRecording() {
        options = null
        runBlocking { sources.forEach { it.onStopRecording() } }
    }
}
