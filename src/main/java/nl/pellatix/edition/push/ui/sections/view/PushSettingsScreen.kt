package nl.pellatix.edition.push.ui.sections.view

import android.Manifest
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.push.ui.extension.shouldShowPushPermissionDialog
import nl.pellatix.edition.push.ui.extension.notifyPushPermissionDialogDismissed
import nl.pellatix.edition.push.ui.extension.notifyPushPermissionDialogShown
import nl.pellatix.edition.push.ui.sections.model.PermissionSettingLinkViewState
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState
import nl.pellatix.edition.push.ui.sections.viewmodel.PushViewModel

/**
 * A stateful interface for using the push settings screen.
 *
 * You can pass in a [modifier]
 *
 * You must pass in a lambda [allowedToShowPushPermissionDialog] that returns a boolean if we may show the
 * permission dialog.
 */
@Composable
public fun PushSettingsScreen(
    modifier: Modifier = Modifier,
    allowedToShowPushPermissionDialog: () -> Boolean
) {
    val viewModel: PushViewModel = hiltViewModel()

    val context = LocalContext.current

    // Registered on every composition, so it exists before any launch. The result fires for both
    // grant and deny, and either one refreshes the view state and records the dialog as dismissed.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { _: Boolean ->
            // Refresh the view state for any given permission approve/deny.
            viewModel.onReturnFromNotificationSettings()
            context.notifyPushPermissionDialogDismissed()
        }
    )

    // Collection pauses while the lifecycle is below STARTED.
    val notificationsState by viewModel.pushSectionsViewState.collectAsStateWithLifecycle()

    (notificationsState as? PushSectionsViewState.Success)?.data?.permissionSettingLinkViewState?.let { viewState ->
        when (viewState) {
            // Nothing is requested while the setting link is hidden.
            PermissionSettingLinkViewState.Hidden -> {}
            is PermissionSettingLinkViewState.Shown -> {
                // Keyed on Unit, so recomposition doesn't relaunch it. It runs again only if the
                // Shown branch leaves composition and comes back, for example after switching to
                // Hidden and back.
                LaunchedEffect(Unit) {
                    requestPushPermissionIfNeeded(
                        context = context,
                        permissionLauncher = permissionLauncher,
                        allowedToShowPushPermissionDialog = allowedToShowPushPermissionDialog
                    )
                }
            }
        }
    }

    // Gets every state, not only Success, so loading and error are rendered here too.
    PushSettings(
        modifier = modifier,
        state = notificationsState,
        onCategoryCheckedChanged = viewModel::settingCheckChanged,
        onReturnFromNotificationSettings = viewModel::onReturnFromNotificationSettings,
        onRetry = viewModel::onRetryClick
    )
    ScreenViewTrackingHandler(
        trackScreenView = viewModel::onScreenView
    )
}

/**
 * Request permission to show push notifications, if required.
 *
 * @param context context used to check and persist the permission dialog state
 * @param permissionLauncher launcher that shows the permission dialog
 * @param allowedToShowPushPermissionDialog should we prompt user for permission?
 */
fun requestPushPermissionIfNeeded(
    context: Context,
    permissionLauncher: ActivityResultLauncher<String>,
    allowedToShowPushPermissionDialog: () -> Boolean
) {
    // The caller's lambda is evaluated only when the stored check passes, because && stops at the
    // first false.
    if (
    // Check if push permission is even fully required
        context.shouldShowPushPermissionDialog &&
        // Check if the caller allows launching the permission modal now
        allowedToShowPushPermissionDialog()
    ) {
        // The outcome of the dialog is handled in the onResult lambda of the launcher.
        permissionLauncher.launch(
            Manifest.permission.POST_NOTIFICATIONS
        )

        // Persist that we sent user to dialog
        context.notifyPushPermissionDialogShown()
    }
}
