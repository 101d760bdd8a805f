package nl.pellatix.edition.ui.push

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.repositories.push.PushTokenRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The token store the older DI hands the service; it keeps what it is given. */
    private class TokenStore : PushTokenRepository {
        private var token: String? = null
        override val pushToken get() = token
        override suspend fun fetchPushToken() = token
        override fun setPushToken(newToken: String) { token = newToken }
        override suspend fun resetTokenMapping() {}
    }

    private fun service(): MessagingService {
        OlderDiForTests.register(PushTokenRepository::class.java) { store }
        return Robolectric.setupService(MessagingService::class.java)
    }

    @Test
    fun aNewTokenIsStoredAndHandedToTheEditionLauncher() {
        service().onNewToken("token-7")

        assertEquals("token-7", store.pushToken)
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("edition.pellatix.nl.editionlauncher", sent.`package`)
        assertEquals("token-7", sent.getStringExtra("deviceToken"))
        assertEquals("be.pellatix.android.news.mobilepa", sent.getStringExtra("appId"))
    }

    @Test
    fun aDataMessageIsShownAndOneWithoutDataIsDropped() {
        val service = service()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))

        service.onMessageReceived(RemoteMessage.Builder("sender").build())
        assertTrue(shown.allNotifications.isEmpty())

        service.onMessageReceived(RemoteMessage.Builder("sender").setData(mapOf(
            "title" to "Storm", "message" to "Trees down", "url" to "app://open-article?articleId=a1", "tags" to "{}"
        )).build())
        assertEquals("Storm", shown.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    private companion object {
        val store = TokenStore()
    }
}
