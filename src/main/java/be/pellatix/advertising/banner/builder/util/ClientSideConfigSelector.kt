package be.pellatix.advertising.banner.builder.util

import android.content.Context
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig
import kotlinx.serialization.json.Json

/**
 * Picks the config that applies to this request from a static config of type S.
 */
internal interface ClientSideConfigSelector<S, C> {
    fun selectConfig(context: Context, staticConfig: S, clientTargeting: Map<String, Any>): C
}

/**
 * Reads the config service's JSON (its "type" names the technology) and takes the first client-side
 * config whose targeting the request's client targeting holds, else the slot's own config.
 * Throws on JSON that is not a config.
 */
internal class ConfigServiceAdConfigClientSideConfigSelector(
    private val json: Json = Json { ignoreUnknownKeys = true }
) : ClientSideConfigSelector<String, ConfigServiceAdConfig> {
    override fun selectConfig(context: Context, staticConfig: String, clientTargeting: Map<String, Any>): ConfigServiceAdConfig {
        val config = json.decodeFromString(ConfigServiceAdConfig.serializer(), staticConfig)
        return config.clientSideConfigs.firstOrNull { candidate ->
            candidate.targeting.all { (key, value) -> clientTargeting[key]?.toString() == value }
        }?.config ?: config
    }
}
