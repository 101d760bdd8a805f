package nl.pellatix.editionlauncher.ipc

import android.os.Bundle

/**
 * An interface that allows to extend the ipc with custom information.
 */
interface EditionLauncherIpcExtender {
    /**
     * Add the custom information you want to append to the ipc bundle.
     */
    suspend fun appendValues(bundle: Bundle)
}
