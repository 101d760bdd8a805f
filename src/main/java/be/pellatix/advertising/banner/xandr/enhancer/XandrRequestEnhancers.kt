package be.pellatix.advertising.banner.xandr.enhancer

import be.pellatix.advertising.banner.base.InitConfigType
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig

/**
 * Adds custom keywords to a Xandr request.
 */
interface XandrRequestEnhancer {
    suspend fun enhance(config: XandrAdConfig, manager: ConsentsManager): Map<String, Any>
}

/** Tells the ad server that this app renders simple (native template) ads. */
class SimpleAdsXandrRequestEnhancer : XandrRequestEnhancer {
    override suspend fun enhance(config: XandrAdConfig, manager: ConsentsManager): Map<String, Any> =
        mapOf("simpleads" to "true")
}

/** The version of the start config the ad was requested with. */
class InitConfigVersionRequestEnhancer(private val version: String) : XandrRequestEnhancer {
    override suspend fun enhance(config: XandrAdConfig, manager: ConsentsManager): Map<String, Any> =
        mapOf("initconfigversion" to version)
}

/** Where the start config came from: remote, cached or shipped. */
class InitConfigTypeRequestEnhancer(private val type: InitConfigType) : XandrRequestEnhancer {
    override suspend fun enhance(config: XandrAdConfig, manager: ConsentsManager): Map<String, Any> =
        mapOf("initconfigtype" to type.name.lowercase())
}

/** The version of the slot's render config, when it has one. */
class AdRenderConfigVersionRequestEnhancer : XandrRequestEnhancer {
    override suspend fun enhance(config: XandrAdConfig, manager: ConsentsManager): Map<String, Any> =
        config.adRenderConfigVersion?.let { mapOf("adrenderconfigversion" to it.toString()) } ?: emptyMap()
}
