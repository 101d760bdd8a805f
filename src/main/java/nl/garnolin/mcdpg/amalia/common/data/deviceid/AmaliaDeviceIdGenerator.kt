package nl.garnolin.mcdpg.amalia.common.data.deviceid

import java.util.UUID

/**
 * Makes a new random device id.
 */
class AmaliaDeviceIdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
