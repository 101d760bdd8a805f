package nl.garnolin.mcdpg.amalia.overlay.ui.style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * How the overlay shows its fragment: over the whole screen, or in a bottom sheet.
 */
sealed class AmaliaOverlayStyle : Parcelable {
    @Parcelize
    data object Fullscreen : AmaliaOverlayStyle()

    @Parcelize
    data class BottomSheet(val isDraggable: Boolean) : AmaliaOverlayStyle()
}

/**
 * The overlay style for this device: fullscreen on a phone, a bottom sheet on a tablet.
 */
class AmaliaOverlayStyleFactory(private val hardwareInfo: HardwareInfo) {
    fun create(isDraggable: Boolean = true): AmaliaOverlayStyle =
        if (hardwareInfo.isTabletSize()) AmaliaOverlayStyle.BottomSheet(isDraggable) else AmaliaOverlayStyle.Fullscreen
}
