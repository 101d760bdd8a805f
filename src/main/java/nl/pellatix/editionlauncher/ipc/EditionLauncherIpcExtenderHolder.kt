package nl.pellatix.editionlauncher.ipc

import android.os.Bundle

/**
 * Implement the [EditionLauncherIpcExtender] interface when you want to pass additional information.
 * Next to that set [extender] on [EditionLauncherIpcExtenderHolder].
 */
object EditionLauncherIpcExtenderHolder {
    var extender: EditionLauncherIpcExtender? = null

    suspend fun appendValues(bundle: Bundle) {
        extender?.appendValues(bundle)
    }
}
