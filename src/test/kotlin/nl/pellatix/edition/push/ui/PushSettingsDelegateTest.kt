/*
 * Walks the push settings delegate through its permission navigation states, with the notification
 * manager's Robolectric shadow standing in for the system switch. The delegate reads the
 * permission through PushNotificationPermissionDataSource. The tests check that it reads the
 * permission again on the return from settings but not when the dialog is cancelled.
 */
package nl.pellatix.edition.push.ui

import android.app.NotificationManager
import android.content.Context
import nl.pellatix.edition.push.data.PushNotificationPermissionDataSource
import nl.pellatix.edition.push.di.PushModule
import nl.pellatix.edition.push.domain.usecase.HasPushNotificationsPermissionUseCase
import nl.pellatix.edition.push.domain.usecase.UpdatePushNotificationPermissionsUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushSettingsDelegateTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets each test switch app notifications on or off.
     */
    private val notificationManager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun delegate(): PushSettingsDelegate {
        // Every delegate starts with notifications off, so hasPushPermission begins false.
        notificationManager.setNotificationsEnabled(false)
        val dataSource = PushNotificationPermissionDataSource(app)
        return PushModule.providePushSettingsDelegate(
            UpdatePushNotificationPermissionsUseCase(dataSource),
            HasPushNotificationsPermissionUseCase(dataSource),
        )
    }

    @Test
    fun redirectDialogLeadsToSettingsAndTheReturnRereadsThePermission() {
        val delegate = delegate()
        assertFalse(delegate.hasPushPermission())

        delegate.onCanNotShowPushPermissionSystemDialog()
        // When the system dialog cannot be shown, the delegate asks for the redirect dialog;
        // confirming that dialog then asks to open the push settings.
        assertEquals(PushPermissionsNavigationState.ShowSettingsRedirectDialog, delegate.pushPermissionNavigationState.value)
        delegate.onSettingsDialogAction()
        assertEquals(PushPermissionsNavigationState.NavigateToPushSettings, delegate.pushPermissionNavigationState.value)

        notificationManager.setNotificationsEnabled(true)
        // Notifications were switched on while the settings were open; the return must reread them
        // and reset the navigation state.
        delegate.onReturnFromNotificationSettings()
        assertEquals(PushPermissionsNavigationState.None, delegate.pushPermissionNavigationState.value)
        assertTrue(delegate.hasPushPermission())
    }

    @Test
    fun cancellingTheDialogOnlyDismissesIt() {
        val delegate = delegate()
        delegate.onCanNotShowPushPermissionSystemDialog()
        // Switched on before the cancel, yet the delegate still reports no permission, because
        // cancelling does not reread it.
        notificationManager.setNotificationsEnabled(true)
        delegate.onSettingsDialogCancelled()
        assertEquals(PushPermissionsNavigationState.None, delegate.pushPermissionNavigationState.value)
        assertFalse(delegate.hasPushPermission())
    }
}
