package nl.garnolin.mcdpg.amalia.common.data.deviceid

import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache

/**
 * The SDK's id of this installation, sent to the MyChannels APIs: made once, then kept in the
 * cache.
 */
class AmaliaDeviceIdProvider(
    private val cache: AmaliaCache,
    private val generator: AmaliaDeviceIdGenerator,
) {
    @Synchronized
    fun getDeviceId(): String =
        cache.getString(KEY) ?: generator.generate().also { cache.setString(KEY, it) }

    private companion object {
        const val KEY = "amalia_device_id"
    }
}
