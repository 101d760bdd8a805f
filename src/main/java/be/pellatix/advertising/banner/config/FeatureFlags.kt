/*
 * Derives feature flags from an init config. Each flag is true only if its section is non-null,
 * and a null config turns all three off.
 */
package be.pellatix.advertising.banner.config

internal data class FeatureFlags(
        val dfpEnabled: Boolean, val xandrEnabled: Boolean, val criteoEnabled: Boolean
) {
    companion object Factory {
        fun create(config: InitConfig?): FeatureFlags {
            return FeatureFlags(config?.dfp != null, config?.xandr != null, config?.criteo != null)
        }
    }
}
