/*
 * Composable form of requestPushPermission. On first composition with an activity, it either
 * starts the POST_NOTIFICATIONS request or calls the fallback, and it passes the grant result to
 * onPermissionResult.
 */
package nl.pellatix.edition.push.ui.permission

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import nl.pellatix.edition.push.ui.extension.shouldShowPushPermissionDialog

@Composable
fun RequestPushPermission(
    onCanNotShowPushPermissionSystemDialog: () -> Unit,
    onPermissionResult: (Boolean) -> Unit
) {
    // Null when there is no activity or it is not a ComponentActivity; then the effect does
    // nothing and neither callback fires.
    val activity = LocalActivity.current as? ComponentActivity

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    // Keyed on the activity, so the check runs again only when the activity instance changes, not
    // on every recomposition.
    LaunchedEffect(activity) {
        if (activity != null) {
            if (activity.shouldShowPushPermissionDialog && activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Directly ask for the permission
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                onCanNotShowPushPermissionSystemDialog()
            }
        }
    }
}
