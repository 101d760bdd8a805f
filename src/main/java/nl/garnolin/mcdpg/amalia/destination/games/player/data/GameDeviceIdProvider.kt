package nl.garnolin.mcdpg.amalia.destination.games.player.data

import nl.garnolin.mcdpg.amalia.util.platform.device.AmaliaAndroidDeviceSecureIdProvider

/** The device id that a game gets at start and that reports of its errors carry. */
class GameDeviceIdProvider(private val secureIdProvider: AmaliaAndroidDeviceSecureIdProvider) {
    fun getDeviceId(): String? = secureIdProvider.getSecureId()
}
