package be.pellatix.advertising.banner.builder.teads

import be.pellatix.advertising.banner.base.warn
import be.pellatix.advertising.banner.model.AdConfig

/**
 * Input is the raw static config format that the implementation parses.
 */
interface TeadsAdConfigBuilder<Input> {
    fun build(staticConfig: Input): AdConfig.Teads
}

/**
 * The map under [key]; null when it is absent or not a map (the latter with a warning), as the other map builders read
 * their optional sections.
 */
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any>.extractMap(key: String): Map<String, Any>? =
    if (containsKey(key)) {
        try {
            this[key] as Map<String, Any>?
        } catch (e: Exception) {
            warn("Wasn't able to get '$key': ${e.message}")
            null
        }
    } else null
