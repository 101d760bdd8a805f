/*
 * Assembles a DFP ad config from a loosely typed static config map and client targeting. Each
 * optional section is read from its key with an unchecked map cast. A missing key or a null value
 * yields null silently, while a non-map value logs a warning and also yields null. Targeting from
 * three sources is merged into one string map, and only the ad unit key is required.
 */
package be.pellatix.advertising.banner.builder.dfp

import be.pellatix.advertising.banner.base.model.AdHeaderBidding
import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.builder.ConsentsBuilder
import be.pellatix.advertising.banner.builder.MapAdPerformanceBuilder
import be.pellatix.advertising.banner.builder.MapAdTypeBuilder
import be.pellatix.advertising.banner.builder.MapAdUxBuilder
import be.pellatix.advertising.banner.builder.SizeBuilder
import be.pellatix.advertising.banner.builder.TargetingBuilder
import be.pellatix.advertising.banner.model.AdConfig

/**
 * TODO ads: mapping van keys en default values moet geïnjecteerd worden. Dit is nu gehardcoded.
 */
@Suppress("UNCHECKED_CAST")
class DfpMapAdConfigBuilder(
    private val sizeBuilder: SizeBuilder = SizeBuilder(),
    private val targetingBuilder: TargetingBuilder = TargetingBuilder(),
    private val consentsBuilder: ConsentsBuilder = ConsentsBuilder(),
    private val mapAdUxBuilder: MapAdUxBuilder = MapAdUxBuilder(),
    private val mapAdPerformanceBuilder: MapAdPerformanceBuilder = MapAdPerformanceBuilder(),
    private val mapAdTypeBuilder: MapAdTypeBuilder = MapAdTypeBuilder(),
) {

    /**
     * Fails fast when 'adUnitAndroid' is missing or not a String; the other sections read here
     * fall back to null or empty instead of failing.
     */
    fun build(
        staticConfig: Map<String, Any?>,
        consents: Map<String, Boolean>,
        iabConsentString: String,
        clientTargeting: Map<String, String>,
    ): AdConfig.Dfp {

        // Later putAll calls overwrite earlier keys, so targetingAndroid beats clientTargeting,
        // which beats targeting. For example, 'pos' set to 'top' in targeting and 'side' in
        // targetingAndroid ends as 'side'.
        val aggregatedTargeting = mutableMapOf<String, String>()

        val targetingMap: MutableMap<String, Any?>? = if (staticConfig.containsKey("targeting")) {
            try {
                // Generic arguments are erased, so the cast only checks that the value is a map; a
                // string or list lands in the catch and counts as no targeting.
                staticConfig["targeting"] as MutableMap<String, Any?>?
            } catch (e: Exception) {
                warn(msg = "Wasn't able to get 'targeting': ${e.message}")
                null
            }
        } else {
            null
        }
        aggregatedTargeting.putAll(targetingBuilder.build(targetingMap ?: mapOf()))

        aggregatedTargeting.putAll(clientTargeting)

        val targetingAndroidMap = if (staticConfig.containsKey("targetingAndroid")) {
            try {
                staticConfig["targetingAndroid"] as MutableMap<String, Any?>?
            } catch (e: Exception) {
                warn(msg = "Wasn't able to get 'targetingAndroid': ${e.message}")
                null
            }
        } else {
            null
        }
        aggregatedTargeting.putAll(targetingBuilder.build(targetingAndroidMap ?: mapOf()))

        // A missing key makes the cast of null to String throw, just like a wrong type does. Both
        // cases are logged and rethrown with the whole config in the message.
        val adUnit = try {
            staticConfig["adUnitAndroid"] as String
        } catch (e: Exception) {
            "Key: 'adUnitAndroid' was not found in $staticConfig".run {
                warn(msg = this)
                throw Exception(this, e)
            }
        }

        // The whole config goes to SizeBuilder, which picks its own keys; the unchecked cast only
        // changes the static type.
        val mandatorySizes = sizeBuilder.build(staticConfig as Map<String, Any>)

        val adConsents = consentsBuilder.build()

        val deviceTargetingMappingsMap: Map<String, Any?>? = if (staticConfig.containsKey("deviceTargetingMappings")) {
            try {
                staticConfig["deviceTargetingMappings"] as MutableMap<String, Any?>?
            } catch (e: Exception) {
                warn(msg = "Wasn't able to get 'deviceTargetingMappings': ${e.message}")
                null
            }
        } else {
            null
        }
        // Absent or unreadable mappings become an empty map, and targetingBuilder stringifies them
        // only when the result is assembled.
        val deviceTargetingMappings = deviceTargetingMappingsMap ?: mapOf()

        val uxMap: MutableMap<String, Any?>? = if (staticConfig.containsKey("ux")) {
            try {
                staticConfig["ux"] as MutableMap<String, Any?>?
            } catch (e: Exception) {
                warn(msg = "Wasn't able to get 'ux': ${e.message}")
                null
            }
        } else {
            null
        }
        // The UX builder receives null when 'ux' is absent, null-valued or not a map; the
        // performance and adType sections below follow the same pattern.
        val adUx = mapAdUxBuilder.build(uxMap)

        val performanceMap: MutableMap<String, Any?>? = if (staticConfig.containsKey("performance")) {
            try {
                staticConfig["performance"] as MutableMap<String, Any?>?
            } catch (e: Exception) {
                warn(msg = "Wasn't able to get 'performance': ${e.message}")
                null
            }
        } else {
            null
        }
        val adPerformance = mapAdPerformanceBuilder.build(performanceMap)

        val adTypeMap: Map<String, Any?>? = if (staticConfig.containsKey("adType")) {
            try {
                staticConfig["adType"] as MutableMap<String, Any?>?
            } catch (e: Exception) {
                warn(msg = "Wasn't able to get 'adType': ${e.message}")
                null
            }
        } else {
            null
        }
        val adType = mapAdTypeBuilder.build(adTypeMap)

        // adRenderConfigVersion and the Criteo header bidding entry are always null in configs
        // built here.
        return AdConfig.Dfp(
            adRenderConfigVersion = null,
            adUnitAndroid = adUnit,
            sizes = mandatorySizes,
            iabConsentString = iabConsentString,
            consents = adConsents,
            targeting = aggregatedTargeting,
            deviceTargetingMappings = targetingBuilder.build(deviceTargetingMappings),
            headerBidding = AdHeaderBidding(criteo = null),
            ux = adUx,
            performance = adPerformance,
            adType = adType
        )
    }

    /**
     * The empty companion gives callers a target for extension functions.
     */
    companion object
}
