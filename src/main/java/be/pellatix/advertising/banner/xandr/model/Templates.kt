package be.pellatix.advertising.banner.xandr.model

import be.pellatix.advertising.banner.base.model.Condition
import kotlinx.serialization.Serializable

/**
 * A native ad product and the templates it may show in, tried in order.
 */
@Serializable
data class Product(val name: String, val templates: List<Template> = emptyList())

/**
 * A template name, chosen when one group of [conditions] holds (or there are none).
 */
@Serializable
data class Template(val template: String, val conditions: List<List<Condition>> = emptyList())

/**
 * A native ad layout by name: the blocks that draw the ad.
 */
@Serializable
data class NativeTemplate(val name: String, val template: NativeAdModel)

/**
 * The EU Digital Services Act information link of native ads.
 */
@Serializable
data class DSAConfig(val privacyLink: String? = null)
