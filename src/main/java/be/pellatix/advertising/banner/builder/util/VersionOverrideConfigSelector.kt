/*
 * Chooses the config that applies, given an initial config of any format.
 */
package be.pellatix.advertising.banner.builder.util

interface VersionOverrideConfigSelector<Config> {
    fun selectConfig(initialConfig: Config): Config
}
