/*
 * Declares the push token contract, adding a suspending fetch and a setter to the cloud messaging
 * PushTokenRepository, and exposes a shared instance through its companion.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context

import androidx.preference.PreferenceManager

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.util.SingletonHolder

/**
 * Used to receive the FCM push token and send it to the backend.
 */
interface PushTokenRepository : nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository {
    /**
     * A null result means no token is available, and the push settings sync skips its upload.
     */
    suspend fun fetchPushToken(): String?

    override val pushToken: String?
    fun setPushToken(newToken: String)

    /**
     * The factory builds the implementation from the default shared preferences and two other
     * repositories' instances, and runs its token work on Dispatchers.IO.
     */
    companion object : SingletonHolder<PushTokenRepository, Context>({ context ->
        PushTokenRepositoryImpl(
            prefs = PreferenceManager.getDefaultSharedPreferences(context),
            firebaseInstanceTokenRepository = FirebaseInstanceIdRepository.getInstance(context),
            updateTokenRepository = UpdatePushTokenRepository.getInstance(context),
            coco = Dispatchers.IO
        )
    })
}
