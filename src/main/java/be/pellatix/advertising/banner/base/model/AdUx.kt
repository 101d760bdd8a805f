package be.pellatix.advertising.banner.base.model

import android.os.Parcelable
import be.pellatix.advertising.banner.base.model.ux.AdViewUx
import be.pellatix.advertising.banner.base.model.ux.ContainerUx
import be.pellatix.advertising.banner.base.model.ux.DividerUx
import be.pellatix.advertising.banner.base.model.ux.LabelUx
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * How an ad's container looks and behaves. Sizes in dp.
 * @property shouldCollapse a failed ad hides its container (else the error label shows)
 * @property lazyLoadingThreshold load once the container is this far below the viewport
 * @property lazyLoadingThresholdUp load once the container is this far above the viewport
 * @property videoAutoPlays a native ad's video starts by itself once on screen
 */
@Serializable
@Parcelize
data class AdUx(
    val adContainer: ContainerUx = ContainerUx(),
    val adLabel: LabelUx? = null,
    val statusLabel: LabelUx? = null,
    val dividerTop: DividerUx? = null,
    val dividerMiddle: DividerUx? = null,
    val dividerBottom: DividerUx? = null,
    val adView: AdViewUx = AdViewUx(),
    val defaultContainerHeight: Int = 0,
    val minimumContainerHeight: Int = 0,
    val shouldCollapse: Boolean = true,
    val showAdvertisementLabel: Boolean = true,
    val showLoadingLabel: Boolean = true,
    val lazyLoadingEnabled: Boolean = false,
    val lazyLoadingThreshold: Int = 400,
    val lazyLoadingThresholdUp: Int = 0,
    val videoAutoPlays: Boolean = true,
    val videoStartsMuted: Boolean = true,
) : Parcelable
