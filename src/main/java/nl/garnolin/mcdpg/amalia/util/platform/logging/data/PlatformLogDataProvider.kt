/*
 * Gives app and device strings for log data, read fresh from the context on each call. Where
 * package info or the connectivity service is missing, the value is the word unknown.
 */
package nl.garnolin.mcdpg.amalia.util.platform.logging.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.pm.PackageInfoCompat
import java.util.Locale

/**
 * App and device values for the SDK's log data, read at each call.
 */
internal class PlatformLogDataProvider(private val context: Context) {

    fun getPackageName(): String = context.packageName

    fun getVersionName(): String = packageInfo()?.versionName ?: "unknown"

    /**
     * Uses the long version code, so any versionCodeMajor is kept; without one, versionCode 42
     * gives "42".
     */
    fun getVersionCode(): String = packageInfo()?.let { PackageInfoCompat.getLongVersionCode(it).toString() } ?: "unknown"

    fun getLocale(): String = Locale.getDefault().toLanguageTag()

    fun getNetworkType(): String {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return "unknown"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular reports wifi.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * Lookup failures become null, which the two version getters turn into unknown.
     */
    private fun packageInfo() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
}
