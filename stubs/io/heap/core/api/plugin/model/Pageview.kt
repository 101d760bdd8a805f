// Stand-in for the Heap core SDK's Pageview (io.heap.core:heap-android-core is not served).
package io.heap.core.api.plugin.model

class Pageview
