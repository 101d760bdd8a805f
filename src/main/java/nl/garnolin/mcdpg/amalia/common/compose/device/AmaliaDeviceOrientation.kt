package nl.garnolin.mcdpg.amalia.common.compose.device

/**
 * The orientation of the device, as the SDK's screens see it.
 */
public enum class AmaliaDeviceOrientation {
    Portrait,
    Landscape,
}
