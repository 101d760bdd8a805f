package nl.garnolin.mcdpg.amalia.destination.games.tracking

import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationDefaultProperties
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationDefaultPropertiesProvider
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * A default implementation of the [GamesDestinationDefaultPropertiesProvider] that
 * determines if the device is a tablet using the [HardwareInfo].
 */
class GamesDestinationDefaultPropertiesProviderImpl(
    private val hardwareInfo: HardwareInfo,
) : GamesDestinationDefaultPropertiesProvider {
    /**
     * A new object is built per call, so isTablet reflects hardwareInfo at call time, while
     * version stays a fixed literal.
     */
    override fun provide(): GamesDestinationDefaultProperties =
        GamesDestinationDefaultProperties(
            isTablet = hardwareInfo.isTabletSize(),
            version = "2025.9.2",
        )
}
