/*
 * Hosts the onboarding step that asks for push notification permission and routes the user onward.
 * The screen's state and logic live in OnboardingPushViewModel; the activity collects its
 * navigation event and turns each event into a side effect: a system permission prompt, a dialog
 * that redirects to notification settings, or starting the next activity. Results from the
 * permission prompt and from the settings screen come back through two result launchers that call
 * into the view model, which then publishes the next event.
 */
package nl.pellatix.edition.ui.onboarding

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.push.ui.RedirectToNotificationsSettingsDialog
import nl.pellatix.edition.push.ui.extension.shouldShowPushPermissionDialog
import nl.pellatix.edition.push.ui.extension.openNotificationSettings
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.onboarding.ui.OnboardingPushSettingsScreen
import nl.pellatix.edition.viewmodel.onboarding.OnboardingNavigationEvent
import nl.pellatix.edition.viewmodel.onboarding.OnboardingPushViewModel

/**
 * Hilt injects brand during super.onCreate, so onCreate reads it only after that call.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class OnboardingPushSettingsActivity : Hilt_OnboardingPushSettingsActivity() {

    @Inject
    lateinit var brand: DpgBrand

    val viewModel: OnboardingPushViewModel by viewModels()

    /**
     * Both launchers are registered as property initializers, which places registration before the
     * activity is started, as registerForActivityResult requires.
     */
    private val permissionRequestResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { viewModel.onPermissionResult(it) }

    /**
     * The result itself is ignored; returning from settings is enough for the view model to check
     * again.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onReturnFromNotificationSettings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val navigationEvent = viewModel.navigationEvent.collectAsStateWithLifecycle()
            val windowSizeClass = rememberWindowSizeClass().widthSizeClass
            AppTheme(brand = brand, windowWidthSizeClass = windowSizeClass) {
                OnboardingPushSettingsScreen(viewModel = viewModel)

                // Each LaunchedEffect is keyed on its event, so the effect runs once per distinct
                // event object and not on every recomposition, while the redirect dialog stays on
                // screen for as long as that event is the current state.
                when (val event = navigationEvent.value) {
                    is OnboardingNavigationEvent.ShowPermissionDialog -> LaunchedEffect(event) {
                        showPermissionDialog()
                    }
                    is OnboardingNavigationEvent.ShowSettingsRedirectDialog -> {
                        RedirectToNotificationsSettingsDialog(
                            onCancel = ::onRedirectDialogCancelled,
                            onOpenSettings = ::onRedirectDialogAction
                        )
                    }
                    is OnboardingNavigationEvent.DoneWithPushPermissions -> LaunchedEffect(event) {
                        viewModel.onDoneWithPushPermissions(
                            this@OnboardingPushSettingsActivity
                        )
                    }
                    is OnboardingNavigationEvent.NextOnboardingStep -> LaunchedEffect(event) {
                        goToNextOnboardingStep(event.intent)
                    }
                    OnboardingNavigationEvent.None -> Unit
                }

            }
        }

    }

    fun showPermissionDialog() {
        // When the system prompt cannot be shown, the view model is told instead, so the flow
        // still moves on without a permission result.
        if (shouldShowPushPermissionDialog) {
            permissionRequestResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            viewModel.onCanNotShowPermissionDialog()
        }
    }

    fun onRedirectDialogCancelled() {
        viewModel.onRedirectDialogCancelled()
    }

    fun onRedirectDialogAction() {
        // Settings are opened through activityResultLauncher, so coming back triggers
        // onReturnFromNotificationSettings.
        openNotificationSettings(this, activityResultLauncher)
        viewModel.onRedirectDialogContinue()
    }

    /**
     * A null intent ends the flow here: the activity just finishes.
     */
    fun goToNextOnboardingStep(newActivityIntent: Intent?) {
        if (newActivityIntent != null) {
            startActivity(newActivityIntent)
        }

        finish()
        // Passing zero for both animations removes the transition when this activity closes.
        overridePendingTransition(0, 0)
    }

    companion object
}
