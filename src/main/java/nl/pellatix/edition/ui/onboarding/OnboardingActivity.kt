/*
 * Shows the onboarding welcome screen and hands off to the next onboarding step. The view model's
 * viewData flow is collected with lifecycle awareness and rendered inside AppTheme, and every
 * onResume reports a screen view. Confirming asks the view model for the next intent under the
 * step key "intro", starts it if there is one, and then finishes this activity.
 */
package nl.pellatix.edition.ui.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.onboarding.ui.OnboardingWelcomeScreen
import nl.pellatix.edition.viewmodel.onboarding.OnboardingIntroViewModel

@AndroidEntryPoint(AppCompatActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {

    val viewModel: OnboardingIntroViewModel by viewModels()

    @Inject
    lateinit var brand: DpgBrand

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val viewData by viewModel.viewData.collectAsStateWithLifecycle()

            AppTheme(brand = brand, windowWidthSizeClass = rememberWindowSizeClass().widthSizeClass) {
                OnboardingWelcomeScreen(
                    viewData = viewData,
                    onClick = ::onConfirmClick
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenView()
    }

    fun onConfirmClick() {
        lifecycleScope.launch {
            // This runs inside lifecycleScope; if no intent comes back, nothing is started, but
            // the activity still finishes.
            viewModel.getNextOnboardingIntent(this@OnboardingActivity, "intro")
                ?.let(::startActivity)

            finish()
            // Passing 0 for both resources turns off the enter and exit animations for this
            // hand-off.
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Back closes the activity directly instead of using the default handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
