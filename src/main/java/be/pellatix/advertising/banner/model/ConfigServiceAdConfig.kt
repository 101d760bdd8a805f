package be.pellatix.advertising.banner.model

import android.os.Parcelable
import be.pellatix.advertising.banner.base.annotation.Generated
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Generated
@Serializable
public sealed class ConfigServiceAdConfig : Parcelable {

    public abstract val clientSideConfigs: List<ClientSideConfigs>

    @Serializable
    @SerialName("xandr")
    @Parcelize
    public data class Xandr(
        val memberId: Float? = null,
        val slotName: String,
        val inventoryCodeAndroid: String,
        val sizes: List<Size>,
        val targeting: Map<String, String?> = mapOf(),
        val targetingAndroid: Map<String, String?> = mapOf(),
        val targetingArrayKeys: List<String> = listOf(),
        val targetingFilterKeysAndroid: List<String>? = null,
        val deviceTargetingMappings: Map<String, String> = mapOf(),
        val nativeAdConfig: NativeAdConfig? = null,
        val ux: UxConfig? = null,
        val performance: PerformanceConfig? = null,
        val adType: AdTypeConfig? = null,
        val headerBidding: HeaderBiddingConfig? = null,
        val automaticallyAddedDeviceIds: XandrAutomaticallyAddedDeviceIds? = null,
        val preferredPublisherId: List<String> = listOf(),
        val externalUserIds: List<XandrExternalUserId> = listOf(),
        override val clientSideConfigs: List<ClientSideConfigs> = emptyList(),
        val adRenderConfigVersion: Int? = null,
        val forceCreativeId: Int? = null,
    ) : ConfigServiceAdConfig()

    @Serializable
    @SerialName("dfp")
    @Parcelize
    public data class Dfp(
        val adUnitAndroid: String,
        val sizes: List<Size>,
        val targeting: Map<String, String?> = mapOf(),
        val targetingAndroid: Map<String, String?> = mapOf(),
        val deviceTargetingMappings: Map<String, String> = mapOf(),
        val ux: UxConfig? = null,
        val performance: PerformanceConfig? = null,
        val adType: AdTypeConfig? = null,
        val headerBidding: HeaderBiddingConfig? = null,
        override val clientSideConfigs: List<ClientSideConfigs> = emptyList(),
        val adRenderConfigVersion: Int? = null,
    ) : ConfigServiceAdConfig()

    @Serializable
    @SerialName("disabled")
    @Parcelize
    public data class Disabled(
        val ux: UxConfig? = null,
        val adRenderConfigVersion: Int? = null,
        override val clientSideConfigs: List<ClientSideConfigs> = emptyList(),
    ) : ConfigServiceAdConfig()
}
