/*
 * Adds the push token and the Firebase installation ID to a Bundle sent over IPC. Call
 * registerExtender first, so that EditionLauncherIpcExtenderHolder refers to this object.
 * appendValues suspends while it waits for the installation ID.
 */
package nl.pellatix.edition.repositories

import android.os.Bundle
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.editionlauncher.ipc.EditionLauncherIpcExtender
import nl.pellatix.editionlauncher.ipc.EditionLauncherIpcExtenderHolder

/**
 * Responsible for appending values to the IPC bundle
 */
class EditionLauncherRepositoryImpl(
    private val pushTokenRepository: PushTokenRepository
) : EditionLauncherRepository, EditionLauncherIpcExtender {

    override fun registerExtender() {
        EditionLauncherIpcExtenderHolder.extender = this
    }

    override suspend fun appendValues(bundle: Bundle) {
        // The token is written even when it is null, in which case the key holds a null string.
        bundle.putString(EXTRA_PUSH_TOKEN, pushTokenRepository.pushToken)

        // await suspends until the Firebase task finishes and throws if the task fails. The push
        // token is then already in the bundle, and the exception leaves appendValues.
        FirebaseInstallations.getInstance().id.await()?.let {
            bundle.putString(EXTRA_FIREBASE_ID, it)
        }
    }

    private companion object {
        private const val EXTRA_PUSH_TOKEN = "push_token"
        private const val EXTRA_FIREBASE_ID = "firebase_id"
    }
}
