package nl.garnolin.mcdpg.amalia.player.core.packagevalidator

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Tells whether an app that connects to the audio service may browse it: this app, the system,
 * or a known media browser (Android Auto, Wear OS, the Google app) whose uid matches its package.
 */
class MediaBrowserPackageValidator(private val context: Context) {

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) return true
        if (callingPackage !in KNOWN_BROWSERS) return false
        val packageUid = try {
            context.packageManager.getPackageUid(callingPackage, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return packageUid == callingUid
    }

    private companion object {
        val KNOWN_BROWSERS = setOf(
            "com.google.android.projection.gearhead",
            "com.google.android.wearable.app",
            "com.google.android.googlequicksearchbox",
            "com.google.android.autosimulator",
        )
    }
}
