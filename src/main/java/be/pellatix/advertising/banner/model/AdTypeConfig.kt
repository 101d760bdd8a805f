package be.pellatix.advertising.banner.model

import android.os.Parcelable
import be.pellatix.advertising.banner.base.annotation.Generated
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * @property banner whether a banner has been requested
 * @property native whether a native ad has been requested
 * @property video whether an alternative video ad is possible
 */
@Generated
@Serializable
@Parcelize
data class AdTypeConfig(
    val banner: Boolean? = null,
    val native: Boolean? = null,
    val video: Boolean? = null
) : Parcelable
