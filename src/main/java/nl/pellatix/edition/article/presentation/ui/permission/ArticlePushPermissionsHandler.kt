/*
 * Shows the article screen's push-permission prompts from two view-model streams. The boolean
 * stream controls the system permission request. The navigation-state stream chooses between a
 * redirect-to-settings dialog, opening notification settings, or nothing. Each user outcome goes
 * back to the view model as a callback.
 */
package nl.pellatix.edition.article.presentation.ui.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.push.ui.PushPermissionsNavigationState
import nl.pellatix.edition.push.ui.RedirectToNotificationsSettingsDialog
import nl.pellatix.edition.push.ui.extension.openNotificationSettings
import nl.pellatix.edition.push.ui.permission.RequestPushPermission

@Composable
internal fun ArticlePushPermissionsHandler(
    viewModel: ArticleViewModel,
) {
    // The initial value is false, so the permission request stays hidden until the stream emits
    // true.
    val showRequestPushPermissionDialog by viewModel.requestPushPermission.collectAsStateWithLifecycle(false)
    val showNavigateToPushSettings by viewModel.pushPermissionNavigationState.collectAsStateWithLifecycle()

    if (showRequestPushPermissionDialog) {
        RequestPushPermission(
            onCanNotShowPushPermissionSystemDialog = viewModel::onCanNotShowPushPermissionSystemDialog,
            onPermissionResult = { viewModel.onReturnFromNotificationSettings() },
        )
    }

    // The launcher is created on every composition, not only in the NavigateToPushSettings branch,
    // so it is registered when the settings screen returns its result.
    val notificationSettingsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { viewModel.onReturnFromNotificationSettings() },
    )
    val context = LocalContext.current
    when (showNavigateToPushSettings) {
        PushPermissionsNavigationState.ShowSettingsRedirectDialog -> {
            RedirectToNotificationsSettingsDialog(
                onCancel = { viewModel.onSettingsDialogCancelled() },
                onOpenSettings = { viewModel.onSettingsDialogAction() },
            )
        }
        PushPermissionsNavigationState.NavigateToPushSettings -> {
            // This is called directly during composition, so it runs again on any recomposition
            // while the state stays NavigateToPushSettings.
            openNotificationSettings(context, notificationSettingsLauncher)
        }
        PushPermissionsNavigationState.None -> {}
    }
}
