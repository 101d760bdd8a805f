/*
 * Caches a value built from a config and builds it again once configSource returns a config that
 * no longer equals the one it was built for. Because get is synchronized, only one thread builds
 * at a time.
 */
package be.pellatix.advertising.banner.base.util

import be.pellatix.advertising.banner.base.warn
import kotlin.properties.ReadOnlyProperty

/**
 * An instance built from a config, built again when the config changes. While the constructor
 * fails, the instance is null.
 */
internal class ChangeAwareInstance<C, T>(
    private val configSource: () -> C,
    private val constructor: (C) -> T?
) {
    /**
     * A private marker is used instead of null, so a config that is itself null still counts as
     * built after the first call.
     */
    private var builtFor: Any? = Unbuilt
    private var instance: T? = null

    @Synchronized
    fun get(): T? {
        val config = configSource()
        // Configs compare with equals, so a new but equal config reuses the instance. A failed
        // build stays cached as null until the config changes.
        if (builtFor === Unbuilt || builtFor != config) {
            instance = try {
                constructor(config)
            } catch (e: Exception) {
                warn("Could not build the instance for this config", e)
                null
            }
            builtFor = config
        }
        return instance
    }

    val required: T
        get() = get() ?: throw IllegalStateException("No instance for the current config")

    fun lazy(): ReadOnlyProperty<Any?, T?> = ReadOnlyProperty { _, _ -> get() }

    private object Unbuilt
}
