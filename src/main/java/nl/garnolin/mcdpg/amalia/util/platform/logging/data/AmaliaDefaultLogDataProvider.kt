/*
 * Builds a flat map of log fields from three sources: fixed SDK and platform labels, device
 * details read from android.os.Build, and app details supplied by the injected
 * PlatformLogDataProvider.
 */
package nl.garnolin.mcdpg.amalia.util.platform.logging.data

import android.os.Build

/**
 * Data provider for default log data
 *
 */
internal class AmaliaDefaultLogDataProvider(private val platformLogDataProvider: PlatformLogDataProvider) {
    fun getLog(): Map<String, Any> {
        // Each call builds a new map and queries the provider again; SDK_INT is turned into a
        // string, while the provider's values go in as returned.
        return mapOf(
            "amalia_sdk_version" to "2025.9.2 (20250902)",
            "platform" to "android",
            "device_model" to Build.MODEL,
            "device_manufacturer" to Build.MANUFACTURER,
            "device_brand" to Build.BRAND,
            "device_product" to Build.PRODUCT,
            "device_os_version" to Build.VERSION.RELEASE,
            "device_sdk_version" to Build.VERSION.SDK_INT.toString(),
            "package_name" to platformLogDataProvider.getPackageName(),
            "version_name" to platformLogDataProvider.getVersionName(),
            "version_code" to platformLogDataProvider.getVersionCode(),
            "locale" to platformLogDataProvider.getLocale(),
            "network_type" to platformLogDataProvider.getNetworkType(),
        )
    }
}
