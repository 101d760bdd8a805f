/*
 * Picks the config for the running SDK version. If the map has a "versionOverrides" list, the
 * first entry whose inclusive "versions" from/to range contains the SdkVersionProvider version
 * supplies its "config" map in place of the whole input. Any Exception along the way is logged,
 * and the unchanged input is returned instead.
 */
package be.pellatix.advertising.banner.builder.util

import be.pellatix.advertising.banner.base.warn

class MapVersionOverrideConfigSelector(
    private val sdkVersionProvider: SdkVersionProvider = SdkVersionProvider,
    private val versionComparator: VersionComparator = VersionComparator,
): VersionOverrideConfigSelector<Map<String, Any>> {
    companion object {}
    override fun selectConfig(initialConfig: Map<String, Any>): Map<String, Any> {
        return try {
            if(!initialConfig.contains("versionOverrides")) return initialConfig

            // A "versionOverrides" value that is not a list is only warned about, and the input is
            // returned as is.
            val overrides: List<Map<String, Any>> = try {
                initialConfig["versionOverrides"] as List<Map<String, Any>>
            } catch (e: Exception) {
                warn("Wasn't able to get 'versionOverrides': ${e.message}")
                null
            } ?: return initialConfig

            // The first override whose version range contains the SDK version wins
            overrides.firstOrNull { override ->
                val versionsMap: Map<String, String> = try {
                    // A bad range is not skipped: the exception leaves firstOrNull and reaches the
                    // outer catch. So one malformed entry before a match means the input config is
                    // returned.
                    override["versions"] as Map<String, String>
                } catch (e: Exception) {
                    val message = "Key: 'versions' was not found in $override"
                    warn(message)
                    throw Exception(message, e)
                }

                versionComparator.isInRange(
                    current = sdkVersionProvider.getVersion(),
                    from = try {
                        versionsMap["from"] as String
                    } catch (e: Exception) {
                        val message = "Key: 'from' was not found in $versionsMap"
                        warn(message)
                        throw Exception(message, e)
                    },
                    to = try {
                        versionsMap["to"] as String
                    } catch (e: Exception) {
                        val message = "Key: 'to' was not found in $versionsMap"
                        warn(message)
                        throw Exception(message, e)
                    },
                )
            }?.let {
                // A matching override with no "config" key or a null config gives back the input.
                // Later overrides are not tried.
                if (it.contains("config")) {
                    try {
                        it["config"] as Map<String, Any>?
                    } catch (e: Exception) {
                        warn("Wasn't able to get 'config': ${e.message}")
                        null
                    }
                } else {
                    null
                }
            } ?: initialConfig
        } catch (e: Exception) {
            warn("Failed to select override configuration: ${e.message}", e)
            initialConfig
        }
    }

}
