/*
 * Reads the App Set ID from Google Play services, blocking until the task completes, and returns
 * it or null if the task fails. Its scope is only logged, at info for developer scope and as a
 * warning otherwise, and the ID is returned either way.
 */
package io.heap.core.identifier.google

import android.content.Context

import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Tasks

import io.heap.core.identifier.VendorIdRetriever
import io.heap.core.logs.HeapLogger

/**
 * Retriever that will get the Google Vendor ID from the GMS API.
 */
class GoogleVendorIdRetriever : VendorIdRetriever {
    override fun getVendorId(context: Context): String? {
        val appSetIdClient = AppSet.getClient(context.applicationContext)
        val appSetIdInfo: AppSetIdInfo = try {
            // Tasks.await blocks the calling thread and throws on the main thread; any exception
            // returns null early.
            Tasks.await(appSetIdClient.appSetIdInfo)
        } catch (e: Exception) {
            HeapLogger.warn("Failed to retrieve vendor (App Set) ID. Returning null.", throwable = e)
            return null
        }
        when (appSetIdInfo.getScope()) {
            AppSetIdInfo.SCOPE_DEVELOPER -> {
                HeapLogger.info("Vendor (App Set) ID found with developer-level scope.")
            }
            else -> {
                HeapLogger.warn("Vendor (App Set) ID found with app-level scope.")
            }
        }
        return appSetIdInfo.id
    }
}
