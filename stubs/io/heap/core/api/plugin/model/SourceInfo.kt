// Stand-in for the Heap core SDK's SourceInfo (io.heap.core:heap-android-core is not served).
package io.heap.core.api.plugin.model

data class SourceInfo(
    val name: String,
    val version: String,
    val platform: String,
    val properties: Map<String, String>,
)
