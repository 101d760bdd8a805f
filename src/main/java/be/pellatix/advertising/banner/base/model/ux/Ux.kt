/*
 * Holds the serializable, parcelable parts that AdUx is built from. Every field has a default, so
 * a config that leaves out a field or a whole section still decodes, taking those defaults.
 */
package be.pellatix.advertising.banner.base.model.ux

import android.os.Parcelable
import be.pellatix.advertising.banner.base.model.AdUx
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Colours are "#RRGGBB" or "#AARRGGBB"; sizes in dp, font sizes in sp. */
@Serializable
@Parcelize
data class PaddingUx(val left: Double? = null, val top: Double? = null, val right: Double? = null, val bottom: Double? = null) : Parcelable

@Serializable
@Parcelize
data class ContainerUx(val backgroundColor: String? = null) : Parcelable

@Serializable
@Parcelize
data class LabelUx(
    val fontColor: String? = null,
    val fontSize: Int = 12,
    val fontAndroid: String? = null,
    val backgroundColor: String? = null,
    val padding: PaddingUx = PaddingUx(),
) : Parcelable

@Serializable
@Parcelize
data class DividerUx(
    val strokeColor: String? = null,
    val strokeWeight: Int = 1,
    val padding: PaddingUx = PaddingUx(),
) : Parcelable

@Serializable
@Parcelize
data class AdViewUx(val minimumHeight: Int = 0, val padding: PaddingUx? = null) : Parcelable

/**
 * Holds one AdUx built entirely from defaults, which ConfigServiceAdUxBuilder returns whenever a
 * slot has no UX config.
 */
object DefaultAdUxValues {
    val defaultAdUx = AdUx()
}
