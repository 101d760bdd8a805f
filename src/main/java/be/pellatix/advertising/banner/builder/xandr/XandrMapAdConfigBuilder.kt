/*
 * Builds an AdConfig.Xandr from a loosely typed static config map plus client targeting. Each
 * optional section is read with a presence check and a cast; a missing or mistyped entry falls
 * back to null or an empty collection, with a warning for the mistyped case. The result is handed
 * to the matching injected builder. "inventoryCodeAndroid" is required, and its absence stops the
 * build with an exception. Fields this builder does not source are filled with null, empty
 * collections or default instances.
 */
package be.pellatix.advertising.banner.builder.xandr

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.model.AdPerformance
import be.pellatix.advertising.banner.base.model.AdType
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.builder.ConsentsBuilder
import be.pellatix.advertising.banner.builder.CriteoRequestSizesBuilder
import be.pellatix.advertising.banner.builder.MapAdPerformanceBuilder
import be.pellatix.advertising.banner.builder.MapAdTypeBuilder
import be.pellatix.advertising.banner.builder.MapAdUxBuilder
import be.pellatix.advertising.banner.builder.SizeBuilder
import be.pellatix.advertising.banner.builder.TargetingBuilder
import be.pellatix.advertising.banner.base.model.AdHeaderBidding
import be.pellatix.advertising.banner.base.model.CriteoHeaderBidding
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.banner.model.NativeAdConfig
import be.pellatix.advertising.banner.model.XandrAutomaticallyAddedDeviceIds

/**
 * Each collaborator defaults to a fresh instance, so callers can substitute any one of them
 * through the constructor without touching the others.
 */
class XandrMapAdConfigBuilder(
    private val sizeBuilder: SizeBuilder = SizeBuilder(),
    private val targetingBuilder: TargetingBuilder = TargetingBuilder(),
    private val consentsBuilder: ConsentsBuilder = ConsentsBuilder(),
    private val criteoRequestSizesBuilder: CriteoRequestSizesBuilder = CriteoRequestSizesBuilder(),
    private val mapAdUxBuilder: MapAdUxBuilder = MapAdUxBuilder(),
    private val mapAdPerformanceBuilder: MapAdPerformanceBuilder = MapAdPerformanceBuilder(),
    private val mapAdTypeBuilder: MapAdTypeBuilder = MapAdTypeBuilder()
) {

    fun build(
        staticConfig: Map<String, Any>,
        consents: Map<String, Boolean>,
        clientTargeting: Map<String, String>
    ): AdConfig.Xandr {

        // Optional entries: a missing key or a value of the wrong type yields null, the latter with a warning
        val targeting = mutableMapOf<String, String>().apply {
            // The merge order decides which value wins on duplicate keys: static "targeting", then
            // clientTargeting, then "targetingAndroid". For example, static "a"->"1" and client
            // "a"->"2" leave "2", unless "targetingAndroid" also sets "a".
            putAll(
                targetingBuilder.build(
                    (if (staticConfig.containsKey("targeting")) {
                        try {
                            // Generic type arguments are erased at runtime, so this cast only
                            // checks that the value is a Map. A non-map throws and is caught
                            // below, while a map with other key or value types passes here.
                            staticConfig["targeting"] as Map<String, Any>?
                        } catch (e: Exception) {
                            warn("Wasn't able to get 'targeting': ${e.message}")
                            null
                        }
                    } else null) ?: emptyMap()
                )
            )
            // Client values are copied as given here, and they go through targetingBuilder only
            // later, when the merged map is rebuilt.
            putAll(clientTargeting)
            putAll(
                targetingBuilder.build(
                    (if (staticConfig.containsKey("targetingAndroid")) {
                        try {
                            staticConfig["targetingAndroid"] as Map<String, Any>?
                        } catch (e: Exception) {
                            warn("Wasn't able to get 'targetingAndroid': ${e.message}")
                            null
                        }
                    } else null) ?: emptyMap()
                )
            )
        }

        val inventoryCode: String = try {
            // If the key is missing, null is cast to a non-null String and throws. The rethrow
            // keeps the original as its cause, so build never returns a config without an
            // inventory code.
            staticConfig["inventoryCodeAndroid"] as String
        } catch (e: Exception) {
            val message = "Key: 'inventoryCodeAndroid' was not found in $staticConfig"
            warn(message)
            throw Exception(message, e)
        }

        val sizes: List<Size> = sizeBuilder.build(staticConfig)
        val consentValues: Consents = consentsBuilder.build()
        // The merged map, which already holds only strings, goes through targetingBuilder a second
        // time, so client entries get the same treatment as static ones.
        val finalTargetingMap = targetingBuilder.build(targeting)

        val targetingArrayKeys: List<String> = (if (staticConfig.containsKey("targetingArrayKeys")) {
            try {
                // As with the maps, only the List type itself is checked. A list holding
                // non-strings passes this cast and fails only when an element is read as a String.
                staticConfig["targetingArrayKeys"] as List<String>?
            } catch (e: Exception) {
                warn("Wasn't able to get 'targetingArrayKeys': ${e.message}")
                null
            }
        } else null) ?: emptyList()

        val deviceTargetingMappings: Map<String, List<String>> =
            (if (staticConfig.containsKey("deviceTargetingMappings")) {
                try {
                    staticConfig["deviceTargetingMappings"] as Map<String, List<String>>?
                } catch (e: Exception) {
                    warn("Wasn't able to get 'deviceTargetingMappings': ${e.message}")
                    null
                }
            } else null) ?: emptyMap()

        val criteoSizes: List<Size> = criteoRequestSizesBuilder.build(staticConfig)

        // Unlike the collections above, these three sections hand null straight to their builders
        // when absent or mistyped, so any defaults come from those builders.
        val information: AdUx = mapAdUxBuilder.build(
            if (staticConfig.containsKey("ux")) {
                try {
                    staticConfig["ux"] as Map<String, Any>?
                } catch (e: Exception) {
                    warn("Wasn't able to get 'ux': ${e.message}")
                    null
                }
            } else null
        )

        val performance: AdPerformance = mapAdPerformanceBuilder.build(
            if (staticConfig.containsKey("performance")) {
                try {
                    staticConfig["performance"] as Map<String, Any>?
                } catch (e: Exception) {
                    warn("Wasn't able to get 'performance': ${e.message}")
                    null
                }
            } else null
        )

        val adType: AdType = mapAdTypeBuilder.build(
            if (staticConfig.containsKey("adType")) {
                try {
                    staticConfig["adType"] as Map<String, Any>?
                } catch (e: Exception) {
                    warn("Wasn't able to get 'adType': ${e.message}")
                    null
                }
            } else null
        )

        // slotName and inventoryCode both take the inventory code, and the Criteo bidding entry
        // has no placement ID, only the sizes read from the static config.
        return AdConfig.Xandr(
            adRenderConfigVersion = null,
            memberId = null,
            slotName = inventoryCode,
            inventoryCode = inventoryCode,
            possibleSizes = sizes,
            targeting = finalTargetingMap,
            arrayValueTargetingKeys = targetingArrayKeys,
            removableTargetingKeys = null,
            deviceTargetingTranslations = targetingBuilder.build(deviceTargetingMappings),
            headerBidding = AdHeaderBidding(CriteoHeaderBidding(placementId = null, sizes = criteoSizes)),
            consents = consentValues,
            nativeAdConfig = NativeAdConfig(),
            externalUserIds = emptyMap(),
            preferredPublisherId = emptyList(),
            availableUserIds = emptyList(),
            automaticallyAddDeviceIds = XandrAutomaticallyAddedDeviceIds(),
            adUx = information,
            adPerformance = performance,
            adType = adType,
            forceCreativeId = null
        )
    }

    companion object
}
