package nl.garnolin.mcdpg.amalia.common.compose.device

/**
 * Amalia contains information about the device that you can need within the UI of your application.
 *
 * @property isTablet True when this is a tablet device. Based on a screen width of 600
 */
public data class AmaliaDeviceInfo(
    val orientation: AmaliaDeviceOrientation,
    val isTablet: Boolean
)
