/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. onCreate sets up the
 * notification dispatcher and the push token repository, and both callbacks rely on them. Message
 * data is parsed into a notification and handed to the dispatcher, even when parsing yields an
 * invalid notification. Messages with empty data are logged as exceptions and dropped. A new token
 * is stored in the repository and then broadcast to the edition launcher package.
 */
package nl.pellatix.edition.ui.push

import android.content.Intent

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.q42.tolbaaken.Tolbaaken

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.push.AndroidNotificationDispatcher
import nl.pellatix.edition.domain.push.PellatixNotification
import nl.pellatix.edition.domain.push.parseNotificationData
import nl.pellatix.edition.repositories.push.PushTokenRepository

class MessagingService : FirebaseMessagingService() {

    /**
     * Both fields are assigned in onCreate, before any callback reads them; reading them earlier
     * throws.
     */
    lateinit var notificationDispatcher: AndroidNotificationDispatcher
    lateinit var pushTokenRepository: PushTokenRepository

    override fun onCreate() {
        super.onCreate()
        notificationDispatcher = AndroidNotificationDispatcher.getInstance(this)
        pushTokenRepository = ClassFactoryHolder
                .get(PushTokenRepository::class.java).instance(applicationContext)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Tolbaaken.log {
            warn("Message data payload: ${remoteMessage.data}")
        }

        // Empty data is logged as an exception and the method returns here, so the dispatcher
        // never sees such a message.
        if (remoteMessage.data.isEmpty()) {
            debugToast("Received invalid notification; data empty")
            Tolbaaken.logException(
                    IllegalArgumentException("Invalid notification data, data empty. Message: $remoteMessage"),
                    "Empty data"
            )
            return
        }

        // The parser gets the sent time along with the data map.
        val notificationData = parseNotificationData(remoteMessage.data, remoteMessage.sentTime)
        when (notificationData) {
            is PellatixNotification.InvalidNotification -> {
                debugToast("Received invalid notification: ${remoteMessage.data}")
            }
            else -> debugToast("Notification: ${remoteMessage.data}")
        }
        // Invalid notifications are dispatched too; the two branches above differ only in their
        // debug text.
        notificationDispatcher.onNotification(notificationData)
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Tolbaaken.log {
            info("New Push token: $refreshedToken")
        }
        // The token is stored first, then handed to the launcher by broadcast.
        pushTokenRepository.setPushToken(refreshedToken)

        // Hand the new token over to the edition launcher app
        val intent = Intent().apply {
            `package` = "edition.pellatix.nl.editionlauncher"
            // This flag lets the broadcast reach the launcher even while that app is in the
            // stopped state.
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            action = "edition.pellatix.nl.editionlauncher.Action"
            putExtra("deviceToken", refreshedToken)
            putExtra("appId", "be.pellatix.android.news.mobilepa")
        }
        sendBroadcast(intent)
    }

    fun debugToast(message: String) {

    }
}
