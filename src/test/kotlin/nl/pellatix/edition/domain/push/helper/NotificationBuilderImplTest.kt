/*
 * Builds a notification from a push event model, then checks its title and text. It also checks
 * that the content intent starts MainActivity and carries the same model as an extra.
 */
package nl.pellatix.edition.domain.push.helper

import androidx.core.app.NotificationCompat
import nl.pellatix.edition.cloud.messaging.domain.model.NotificationDomainModel
import nl.pellatix.edition.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationBuilderImplTest {
    @Test
    fun aPushBecomesANotificationThatOpensTheMainScreenWithThePush() {
        val app = RuntimeEnvironment.getApplication()
        val push = NotificationDomainModel.PushEventData("Goal!", "Ajax scores", null, "sport", "n1", "r1")
        val notification = NotificationBuilderImpl(app).buildNotification(push)

        assertEquals("Goal!", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Ajax scores", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The shadow exposes the Intent that was saved in the PendingIntent.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        // The extras class loader must be the model's own loader, or the parcelable class cannot
        // be resolved when the extra is read back.
        opens.setExtrasClassLoader(push.javaClass.classLoader)
        // The extra read back under "push_event_data" must equal the model the notification was
        // built from.
        assertEquals(push, opens.getParcelableExtra("push_event_data", NotificationDomainModel.PushEventData::class.java))
    }
}
