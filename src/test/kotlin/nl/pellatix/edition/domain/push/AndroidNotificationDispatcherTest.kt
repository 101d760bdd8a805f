/*
 * Feeds raw push data maps through parseNotificationData and the dispatcher singleton, then reads
 * what the Robolectric shadow NotificationManager holds. push() binds those two steps. For
 * url-based pushes, sentTime becomes the notification id. A goal alert instead takes its id from
 * the map's "time" field: sentTime 9 with time "2002" is read back as notification 2002. The first
 * test covers three url-based kinds and a goal alert whose image comes from a local server. The
 * second covers a publish push that only stores data and malformed pushes that show nothing.
 */
package nl.pellatix.edition.domain.push

import android.app.Application
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import nl.pellatix.edition.repositories.eom.MobileEditionPublishRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidNotificationDispatcherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)
    private val shown = shadowOf(manager)
    /**
     * getInstance ties the dispatcher to the application, and the tests only reach it through
     * push().
     */
    private val dispatcher = AndroidNotificationDispatcher.getInstance(app)

    private fun push(data: Map<String, String>, sentTime: Long) = dispatcher.onNotification(parseNotificationData(data, sentTime))

    @Test
    fun eachPushKindGivesItsNotificationOnItsChannel() {
        push(mapOf("title" to "Storm", "message" to "Trees down", "url" to "app://open-article?articleId=a1", "tags" to "{}"), 1001)
        push(mapOf("title" to "Morning", "message" to "New edition", "url" to "app://eom-editorial-published?editionUrl=e%2F1&type=eom-editorial-published"), 1002)
        push(mapOf("title" to "Paper", "message" to "Out now", "url" to "app://open-edition?id=ed1&type=published"), 1003)

        // Notification 1001 is the open-article push sent with sentTime 1001.
        val news = shown.getNotification(1001)
        assertEquals(NOTIFICATION_CHANNEL_ID_NEWS, news.channelId)
        assertEquals("Storm", news.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("New edition", shown.getNotification(1002).extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals("Out now", shown.getNotification(1003).extras.getString(NotificationCompat.EXTRA_TEXT))
        // Dispatching created the news channel on the manager.
        assertNotNull(manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID_NEWS))

        val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        // A 40 by 20 red bitmap encoded as PNG gives the goal alert a real image to download.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Two responses with the same PNG are queued, and only the first request is checked below.
        repeat(2) { server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray()))) }
        push(mapOf("id" to "g1", "title" to "Goal!", "text" to "1-0", "time" to "2002", "deepLink" to "app://goal-alert/embed7",
            "imageUrl" to server.url("/goal.png").toString()), 9)
        val goal = shown.getNotification(2002)
        assertEquals(NOTIFICATION_CHANNEL_ID_GOAL_ALERT, goal.channelId)
        assertEquals("1-0", goal.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The dispatcher requested the path of the imageUrl from the local server.
        assertEquals("/goal.png", server.takeRequest().path)
        server.shutdown()
    }

    @Test
    fun anEomPublishIsStoredAndABrokenPushShowsNothing() {
        push(mapOf("title" to "Ready", "message" to "Read it", "url" to "app://eom-published?id=eom9"), 5)
        // An eom-published push stores its id in the publish repository singleton. The
        // empty-notification check below shows it displays nothing.
        assertEquals("eom9", MobileEditionPublishRepository.getInstance(app).lastEditionPublishInfo?.editionId)

        // This open-article url has no articleId.
        push(mapOf("title" to "No id", "url" to "app://open-article"), 6)
        // This goal alert's time is not a number, so it has no usable id.
        push(mapOf("title" to "Goal", "deepLink" to "app://goal-alert/x", "time" to "soon"), 7)
        // None of the three pushes in this test produced a notification.
        assertTrue(shown.allNotifications.isEmpty())
        // Parsing alone already yields InvalidNotification for the missing article id, before
        // anything is dispatched.
        assertTrue(parseNotificationData(mapOf("url" to "app://open-article"), 6) is PellatixNotification.InvalidNotification)
    }
}
