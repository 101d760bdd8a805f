/*
 * Shows the shared login screen as one onboarding step and then moves to the next step. A toolbar
 * menu action skips login, and a finished login continues the same way; both go through one
 * method. That method asks the onboarding config for the next screen's class, starts it and
 * finishes this activity without animation.
 */
package nl.pellatix.edition.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.R.id
import nl.pellatix.edition.ui.auth.AbstractLoginActivity
import nl.pellatix.edition.ui.onboarding.config.OnboardingFlowConfig

class OnboardingLoginActivity : AbstractLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hide the navigation icon
        findViewById<Toolbar>(id.dpg_media_toolbar).navigationIcon = null
        findViewById<Toolbar>(id.dpg_media_toolbar).inflateMenu(R.menu.menu_onboarding_login)
        findViewById<Toolbar>(id.dpg_media_toolbar).setOnMenuItemClickListener {
            continueInOnboardingFlow()
            true
        }
    }

    /**
     * defaultAction is never called; a finished login always goes on to the next onboarding step.
     */
    override fun onLoginComplete(defaultAction: () -> Unit) {
        // Continue to the next onboarding step instead of running the default action
        continueInOnboardingFlow()
    }

    private fun continueInOnboardingFlow() {
        // The check stops a second start of the next screen when a menu tap and login completion
        // both reach here.
        if (!isFinishing) {
            // Returns a Kotlin class for the step that follows "login"; .java turns it into the
            // Class the Intent needs.
            val configItemClass = OnboardingFlowConfig.newInstance(this).intentForNextConfigItem(CONFIG_ITEM_NAME)
            startActivity(Intent(this, configItemClass.java))
            finish()
            // Switch without a transition animation
            overridePendingTransition(0, 0)
        }
    }

    companion object {
        private const val CONFIG_ITEM_NAME = "login"
    }
}
