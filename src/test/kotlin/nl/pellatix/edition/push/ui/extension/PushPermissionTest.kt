/*
 * Exercises the activity extensions for the notification permission on a plain ComponentActivity.
 * Robolectric shadows stand in for the rationale flag, the granted permissions and the started
 * activities. Depending on the rationale flag, a request either calls the redirect callback or
 * launches the system permission request through the registered launcher.
 */
package nl.pellatix.edition.push.ui.extension

import android.Manifest
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushPermissionTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun withoutARationaleTheSettingsRedirectIsAskedForAndOnlyAfterADenialTheSystemDialog() {
        // Registers a permission launcher on the activity's result registry; its result callback
        // does nothing.
        val requests = activity.activityResultRegistry.register("push", ActivityResultContracts.RequestPermission()) {}
        var redirects = 0
        // Not granted yet, so the dialog should be shown.
        assertTrue(activity.shouldShowPushPermissionDialog)
        // Without a rationale the extension calls the redirect callback instead of launching the
        // request.
        activity.requestPushPermission(requests) { redirects++ }
        assertEquals(1, redirects)

        // A rationale, which Android reports once the user has denied the permission, sends the
        // next request to the system.
        activity.packageManager.let { shadowOf(it).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true) }
        activity.requestPushPermission(requests) { redirects++ }
        assertEquals(1, redirects)
        // The permission contract launches the system's request-permissions intent, which shows up
        // here as the next started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)

        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Once granted, there is no dialog left to show.
        assertFalse(activity.shouldShowPushPermissionDialog)
    }

    @Test
    fun notificationSettingsOpenForThisApp() {
        val launcher = activity.activityResultRegistry.register("settings", ActivityResultContracts.StartActivityForResult()) {}
        // Launches through the settings launcher, so the intent is recorded as started for a
        // result.
        openNotificationSettings(activity, launcher)
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
