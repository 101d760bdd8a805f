/*
 * Reads device facts as strings for ad targeting, turning a missing value into an empty string or
 * a fixed word rather than null. The properties read Build on each access, while the methods take
 * a Context because they need settings, resources or system services.
 */
package be.pellatix.advertising.banner.base

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * What the device tells about itself for ad targeting.
 */
internal class Device {
    val systemVersion: String get() = Build.VERSION.RELEASE ?: ""
    val model: String get() = Build.MODEL ?: ""
    val manufacturer: String get() = Build.MANUFACTURER ?: ""

    fun getOs() = "android"

    @SuppressLint("HardwareIds")
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Empty when Play services give no id (or the user opted out); never call on the main thread. */
    fun advertisingId(context: Context): String = try {
        // takeUnless drops the info when limited ad tracking is on, which leaves the id empty, and
        // any exception from Play services also gives an empty string.
        AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id ?: ""
    } catch (e: Exception) {
        ""
    }

    fun density(context: Context): String = context.resources.displayMetrics.density.toString()

    fun connectionType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing connectivity service or no active network returns "none" before any transport
        // is checked.
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // The first matching transport wins, so a network that reports both Wi-Fi and cellular
        // gives "wifi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    fun carrierName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""
}
