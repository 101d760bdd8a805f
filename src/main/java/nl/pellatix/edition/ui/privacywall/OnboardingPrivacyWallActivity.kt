/*
 * Runs the privacy wall as one onboarding step. It registers itself as the wall fragment's finish
 * listener. When told the wall is done, it asks its view model for the next onboarding screen,
 * starts that screen if there is one, and then finishes itself.
 */
package nl.pellatix.edition.ui.privacywall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import nl.pellatix.edition.R
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks

@AndroidEntryPoint(AppCompatActivity::class)
class OnboardingPrivacyWallActivity : Hilt_OnboardingPrivacyWallActivity(),
    OnboardingPrivacyWallFragment.PrivacyWallFinishedListener,
    ErrorHandlerDialogCallbacks {

    val viewModel by viewModels<OnboardingPrivacyWallViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_onboarding)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Only the wall fragment gets the listener; any other fragment attached here is left
        // alone.
        if (fragment is OnboardingPrivacyWallFragment) {
            fragment.privacyWallFinishedListener = this
        }
    }

    override fun onPrivacyWallFinished() {
        lifecycleScope.launch {
            // With a null result nothing is started, and the activity only finishes.
            viewModel.getNextOnboardingIntent(this@OnboardingPrivacyWallActivity, PFWallId)
                ?.let { startActivity(it) }
            finish()
        }
    }

    companion object {
        private const val PFWallId = "privacywall"
    }
}
