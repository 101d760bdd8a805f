/*
 * Helpers for the Android 13 (API 33) notification permission and for opening the app's
 * notification settings. The two properties check the permission state, and requestPushPermission
 * uses them to choose between the system request and a caller fallback. openNotificationSettings
 * builds a settings intent that fits the API level. The notify functions announce to accessibility
 * services that the system dialog has opened or closed.
 */
package nl.pellatix.edition.push.ui.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import nl.pellatix.edition.notifications.ui.R
import nl.pellatix.edition.ui.accessibility.sendAccessibilityEvent

/**
 * True only on API 33 and newer while POST_NOTIFICATIONS is not granted; below API 33 it is always
 * false.
 */
val Context.shouldShowPushPermissionDialog: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.POST_NOTIFICATIONS
    ) != PackageManager.PERMISSION_GRANTED

val Activity.allowedToShowPushPermissionDialog: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

/**
 * The launcher must already be registered by the caller, and the grant result arrives in that
 * launcher's callback.
 */
fun ComponentActivity.requestPushPermission(
    resultLauncher: ActivityResultLauncher<String>,
    onCanNotShowPushPermissionSystemDialog: () -> Unit
) {
    // The request launches only when the permission is missing and the system says a rationale
    // should be shown. Every other case goes to the fallback: already granted, below API 33, or no
    // rationale.
    if (
        shouldShowPushPermissionDialog &&
        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
    ) {
        // Directly ask for the permission
        resultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        onCanNotShowPushPermissionSystemDialog()
    }
}

fun Context.notifyPushPermissionDialogShown() {
    val announcement = getString(R.string.SystemDialog_opened_accessibilityEvent_announcement)
    sendAccessibilityEvent(announcement, AccessibilityEvent.TYPE_ANNOUNCEMENT)
}

fun Context.notifyPushPermissionDialogDismissed() {
    val announcement = getString(R.string.SystemDialog_closed_accessibilityEvent_announcement)
    sendAccessibilityEvent(announcement, AccessibilityEvent.TYPE_ANNOUNCEMENT)
}

fun openNotificationSettings(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
    val intent: Intent
    // From API 26 the notification settings screen takes the package as an extra, not as intent
    // data.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    } else {
        // Fallback: show the app details settings, which contain the notification settings of our app.
        intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.parse("package:" + context.packageName))
    }

    // Launching through the caller's launcher gives the caller a result callback when the user
    // comes back from settings.
    resultLauncher.launch(intent)
}
