package nl.pellatix.edition.application.startup

import android.app.Activity
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InAppMessagingLifecycleCallbacksTest {

    @Test
    fun anActivityWithoutTheSuppressFlagLetsInAppMessagesShowWhenItResumes() {
        // the app's start registered the callbacks (InAppMessagingStartupTask)
        FirebaseInAppMessaging.getInstance().isMessagesSuppressed = true
        Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(FirebaseInAppMessaging.getInstance().isMessagesSuppressed)
    }
}
