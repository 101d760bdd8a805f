/*
 * Asks Google Play services for the advertising ID and returns it, or null when the lookup throws.
 * Failures are caught and logged as a warning instead of propagating.
 */
package io.heap.core.identifier.google

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import io.heap.core.identifier.AdvertiserIdRetriever
import io.heap.core.logs.HeapLogger

/**
 * Retriever that will get the Google Advertiser ID from the GMS API.
 */
class GoogleAdvertiserIdRetriever : AdvertiserIdRetriever {
    /**
     * The GMS lookup blocks and throws if called on the main thread; that exception is caught
     * below and gives null.
     */
    override fun getAdvertiserId(context: Context): String? {
        val adId: String? = try {
            val advertiserIdInfo: AdvertisingIdClient.Info =
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertiserIdInfo.id
        } catch (e: Exception) {
            HeapLogger.warn("Failed to retrieve advertiser ID. Returning null.", throwable = e)
            null
        }

        // This value only adds a debug log; it is still returned unchanged.
        if (adId == "00000000-0000-0000-0000-000000000000") {
            HeapLogger.debug("Ad ID is 00000000-0000-0000-0000-000000000000. This happens on API level 33 when the com.google.android.gms.permission.AD_ID permission is not declared. It is also possible the user has set limitAdTrackingEnabled to true.")
        }

        return adId
    }

    companion object
}
