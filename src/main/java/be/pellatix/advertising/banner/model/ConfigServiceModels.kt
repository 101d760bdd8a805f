package be.pellatix.advertising.banner.model

import android.os.Parcelable
import be.pellatix.advertising.banner.base.model.AdUx
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The UX part of a config-service ad config: the container's looks and behaviour as they are. */
typealias UxConfig = AdUx

/** A size in dp as the config service sends it. */
@Serializable
@Parcelize
data class Size(val width: Double, val height: Double) : Parcelable

@Serializable
@Parcelize
data class PerformanceConfig(
    val memoryThreshold: Double? = null,
    val onePxImpressionTracking: Boolean? = null
) : Parcelable

@Serializable
@Parcelize
data class CriteoHeaderBiddingConfig(
    val placementIdAndroid: String? = null,
    val sizes: List<Size>? = null
) : Parcelable

@Serializable
@Parcelize
data class HeaderBiddingConfig(val criteo: CriteoHeaderBiddingConfig? = null) : Parcelable

/**
 * @property fallbackProduct the native product whose template is used when the ad's own has none
 * @property feedContext the feed the native ad's enrichment is asked for
 */
@Serializable
@Parcelize
data class NativeAdConfig(
    val fallbackProduct: String? = null,
    val feedContext: String? = null
) : Parcelable

/** A user id Xandr may get, under the source name the ad server knows it by. */
@Serializable
@Parcelize
data class XandrExternalUserId(val source: String, val userIdKey: String) : Parcelable

/** Which device ids the Xandr request adds by itself. */
@Serializable
@Parcelize
data class XandrAutomaticallyAddedDeviceIds(
    val advertisingId: Boolean = false,
    val appSetId: Boolean = false
) : Parcelable

/**
 * A config that replaces the slot's config when each of [targeting]'s key-values is in the
 * client targeting.
 */
@Serializable
@Parcelize
data class ClientSideConfigs(
    val targeting: Map<String, String> = emptyMap(),
    val config: ConfigServiceAdConfig
) : Parcelable

/** The SDK version range of a [VersionOverride], both ends as the override's "from" and "to" give them. */
@Parcelize
data class Versions(val from: String? = null, val to: String? = null) : Parcelable
