package be.pellatix.tracking

/**
 * Gives the device's advertising id, or null when there is none or it may not be used.
 */
fun interface AdvertisingIdProvider {
    fun advertisingId(): String?
}
