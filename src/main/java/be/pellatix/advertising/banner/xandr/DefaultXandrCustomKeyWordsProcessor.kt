/*
 * Turns a Xandr ad config and the consent state into custom keywords on a BannerAdView. Targeting
 * entries from the manipulator are filtered and added first. Then each request enhancer's pairs
 * are added, with values converted by toString.
 */
package be.pellatix.advertising.banner.xandr

import be.pellatix.advertising.banner.base.DefaultTargetingManipulator
import be.pellatix.advertising.banner.base.TargetingManipulator
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.xandr.enhancer.XandrRequestEnhancer
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import com.appnexus.opensdk.BannerAdView

class DefaultXandrCustomKeyWordsProcessor(
    private val targetingManipulator: TargetingManipulator = DefaultTargetingManipulator(
    ),

    private val requestEnhancers: List<XandrRequestEnhancer>
) : XandrCustomKeyWordsProcessor {

    override suspend fun process(
        view: BannerAdView,
        config: XandrAdConfig,
        consentsManager: ConsentsManager
    ) {
        // A null targetingFilterKeys keeps every key, and a non-null list keeps only the keys it
        // contains, so an empty list drops all targeting.
        targetingManipulator
            .manipulateTargetingMap(
                view.context,
                consentsManager,
                config.targeting,
                config.deviceTargetingMappings
            )
            .filterKeys { key -> config.targetingFilterKeys?.contains(key) ?: true }
            .forEach { (key, value) -> addKeywords(view, config, key, value) }
        requestEnhancers.forEach {
            it.enhance(config, consentsManager)
                .forEach { (key, value) -> view.addCustomKeywords(key, value.toString()) }
        }
    }

    private fun addKeywords(
        view: BannerAdView,
        config: XandrAdConfig,
        key: String,
        value: String
    ) {
        // Keys listed in targetingArrayKeys get one keyword per comma-separated part, e.g. key
        // "cat" with "a,b" adds cat=a and cat=b. Other values are added whole, commas included.
        if (config.targetingArrayKeys.contains(key)) {
            value.split(',').forEach {
                view.addCustomKeywords(key, it)
            }
        } else {
            view.addCustomKeywords(key, value)
        }
    }

}
