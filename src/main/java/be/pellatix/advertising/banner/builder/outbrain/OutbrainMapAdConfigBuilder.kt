/*
 * Builds an Outbrain ad config from a loosely typed static config map. The content URL and the
 * Android widget type are mandatory strings, and the build aborts when either is missing or
 * mistyped. The ux, performance and adType sections are optional: each is read with an unchecked
 * map cast and reaches its builder as null when absent or unreadable.
 */
package be.pellatix.advertising.banner.builder.outbrain

import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.builder.MapAdPerformanceBuilder
import be.pellatix.advertising.banner.builder.MapAdTypeBuilder
import be.pellatix.advertising.banner.builder.MapAdUxBuilder
import be.pellatix.advertising.banner.model.AdConfig

/**
 * TODO ads: mapping van keys en default values moet geïnjecteerd worden. Dit is nu gehardcoded.
 */
@Suppress("UNCHECKED_CAST")
class OutbrainMapAdConfigBuilder(
    private val mapAdUxBuilder: MapAdUxBuilder = MapAdUxBuilder(),
    private val mapAdPerformanceBuilder: MapAdPerformanceBuilder = MapAdPerformanceBuilder(),
    private val mapAdTypeBuilder: MapAdTypeBuilder = MapAdTypeBuilder(),
) : OutbrainAdConfigBuilder<Map<String, Any?>> {
    /**
     * The body is wrapped in run, so the final constructor call is the returned value and
     * AdConfig.Outbrain is the inferred return type.
     */
    override fun build(staticConfig: Map<String, Any?>) = run {
        // A missing key makes the cast of null to String throw as well, so absence and a wrong
        // type produce the same logged and rethrown error.
        val url = try {
            staticConfig["contentUrl"] as String
        } catch (e: Exception) {
            "Key: 'contentUrl' was not found in $staticConfig".run {
                warn(msg = this)
                throw Exception(this, e)
            }
        }

        val widgetType = try {
            staticConfig["widgetTypeAndroid"] as String
        } catch (e: Exception) {
            "Key: 'widgetTypeAndroid' was not found in $staticConfig".run {
                warn(msg = this)
                throw Exception(this, e)
            }
        }

        // A present key holding null gives null without a warning; only a non-map value triggers
        // the warning.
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

        AdConfig.Outbrain(
            url = url,
            widgetType = widgetType,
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
