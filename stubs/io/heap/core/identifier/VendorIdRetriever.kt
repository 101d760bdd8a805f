// Stand-in for the Heap core SDK's vendor id plug-in contract (io.heap.core:heap-android-core is not served).
package io.heap.core.identifier

import android.content.Context

interface VendorIdRetriever {
    fun getVendorId(context: Context): String?
}
