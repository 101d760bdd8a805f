package nl.garnolin.mcdpg.amalia.common.data.config

import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache

/**
 * The last fetched remote config, kept in the cache.
 */
class AmaliaConfigStore(private val cache: AmaliaCache) {
    var config: String?
        get() = cache.getString(KEY)
        set(value) = cache.setString(KEY, value)

    private companion object {
        const val KEY = "amalia_config"
    }
}
