/*
 * Turns a static key-value config into a Teads ad config. It reads "contentUrl" directly and hands
 * the "ux", "performance" and "adType" sub-maps to their own injected builders. It then assembles
 * the result with the placeholder image switched off. The three builders default to fresh
 * instances, so callers may supply their own. A missing or non-string content URL stops the whole
 * build with a warning and an exception.
 */
package be.pellatix.advertising.banner.builder.teads

import be.pellatix.advertising.banner.base.model.AdPerformance
import be.pellatix.advertising.banner.base.model.AdType
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.builder.MapAdPerformanceBuilder
import be.pellatix.advertising.banner.builder.MapAdTypeBuilder
import be.pellatix.advertising.banner.builder.MapAdUxBuilder
import be.pellatix.advertising.banner.model.AdConfig

class TeadsMapAdConfigBuilder(
    private val mapAdUxBuilder: MapAdUxBuilder = MapAdUxBuilder(),
    private val mapAdPerformanceBuilder: MapAdPerformanceBuilder = MapAdPerformanceBuilder(),
    private val mapAdTypeBuilder: MapAdTypeBuilder = MapAdTypeBuilder(),
) : TeadsAdConfigBuilder<Map<String, Any>> {
    companion object {}
    override fun build(staticConfig: Map<String, Any>): AdConfig.Teads {
        // An absent key yields null, which fails the non-null cast just as a wrong type does, so
        // both end up in the catch, and the cast error is kept as the cause.
        val contentUrl: String = try {
            staticConfig["contentUrl"] as String
        } catch (e: Exception) {
            val message = "Key: 'contentUrl' was not found in $staticConfig"
            warn(message)
            throw Exception(message, e)
        }

        val ux: AdUx = mapAdUxBuilder.build(
            staticConfig.extractMap("ux")
        )

        val performance: AdPerformance = mapAdPerformanceBuilder.build(
            staticConfig.extractMap("performance")
        )

        val adType: AdType = mapAdTypeBuilder.build(
            staticConfig.extractMap("adType")
        )

        return AdConfig.Teads(
            contentUrl = contentUrl,
            showPlaceHolderImage = false,
            ux = ux,
            performance = performance,
            adType = adType
        )
    }
}
