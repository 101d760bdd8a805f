/*
 * Runs the login-information step, both inside onboarding and, when opened from the menu, as a
 * direct entry into the login flow. Intent extras set the mode, an optional redirect URL and the
 * login medium. The view model gets the mode, may check for an existing SSO session, and exposes
 * the login state and screen data as flows. Skip moves on, and confirm starts the login flow; a
 * LoggedIn state, or a user already logged in at creation, moves to the next step. In the menu
 * flow, two flags saved across recreation make the activity finish once the user comes back from
 * the started login flow.
 */
package nl.pellatix.edition.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Build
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
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.onboarding.ui.OnboardingLoginScreen
import nl.pellatix.edition.viewmodel.onboarding.LoginViewState
import nl.pellatix.edition.viewmodel.onboarding.OnboardingLoginInformationViewModel

@AndroidEntryPoint(AppCompatActivity::class)
class OnboardingLoginInformationActivity : Hilt_OnboardingLoginInformationActivity() {

    val viewModel: OnboardingLoginInformationViewModel by viewModels()

    /**
     * If the extra is missing, this defaults to true, so an intent without it is treated as
     * onboarding.
     */
    val isOnboardingFlow by lazy { intent.getBooleanExtra(IS_FROM_ONBOARDING, true) }

    val redirectUrl: String? by lazy {
        intent.getStringExtra(REDIRECT_URL)
    }

    /**
     * The typed overload is used only above TIRAMISU; the deprecated call with a safe cast gives
     * null for a missing or wrongly typed extra.
     */
    val loginMedium: LoginMedium? by lazy {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(LOGIN_MEDIUM, LoginMedium::class.java)
        else
            @Suppress("deprecation") (intent.getSerializableExtra(LOGIN_MEDIUM) as? LoginMedium)
    }

    @Inject
    lateinit var brand: DpgBrand

    @Inject
    lateinit var router: Router

    /**
     * When set, the next onResume finishes the activity.
     */
    private var oidcFlowCloseOnNextResume = false

    /**
     * Set after the menu flow starts the login flow; the following onResume then arms
     * oidcFlowCloseOnNextResume.
     */
    private var oidcFlowWasIntentJustStarted = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mode has to reach the view model before the session and login checks below run.
        viewModel.setIsOnboardingFlow(isOnboardingFlow)

        // The SSO session check is skipped for the privacy settings flow
        if (loginMedium != LoginMedium.PRIVACY) {
            // The user could already have a valid SSO session
            viewModel.checkSsoSession(this)
        }
        // User could already be logged in
        checkIfLoginRequired()

        setContent {
            val loginState by viewModel.loginViewState.collectAsStateWithLifecycle()
            val viewData by viewModel.loginInfoViewData.collectAsStateWithLifecycle()

            AppTheme(brand = brand, windowWidthSizeClass = rememberWindowSizeClass().widthSizeClass) {
                OnboardingLoginScreen(
                    viewData = viewData,
                    onSkipButtonClick = ::onSkipLoginButtonClick,
                    onConfirmButtonClick = ::onConfirmButtonClick
                )
            }

            // Recomposes on every loginViewState emission; an SSO login also refreshes consent
            // before moving on.
            when (val state = loginState) {
                is LoginViewState.LoggedIn -> {

                    if (state.usingSso) {
                        // Get consent configuration for (possible) new SSO users
                        viewModel.refreshConsent(this)
                    }

                    moveToNextStep()
                }

                LoginViewState.NotLoggedIn -> {
                    // A NotLoggedIn state closes the privacy flow only after the user has come
                    // back from the login flow.
                    if (loginMedium == LoginMedium.PRIVACY && oidcFlowCloseOnNextResume) {
                        finish()
                    }
                }
            }
        }

        // Restores the flags so the close-on-return sequence survives recreation.
        if (savedInstanceState != null) {
            oidcFlowCloseOnNextResume = savedInstanceState.getBoolean("oidcFlowCloseOnNextResume")
            oidcFlowWasIntentJustStarted =
                savedInstanceState.getBoolean("oidcFlowWasIntentJustStarted")
        }

        // Menu flow
        if (isOnboardingFlow.not()) {
            // Menu flow: opens the login flow straight away, without waiting for a button press.
            onCreateMenuFlow()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenView()

        // Trace for the menu flow: the first resume finds close false and sets it to true; the
        // resume after the login flow finds it true and finishes.
        if (oidcFlowCloseOnNextResume) {
            finish()
        }

        if (oidcFlowWasIntentJustStarted) {
            oidcFlowCloseOnNextResume = true
        }
    }

    /**
     * Keys match the ones read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("oidcFlowCloseOnNextResume", oidcFlowCloseOnNextResume)
        outState.putBoolean("oidcFlowWasIntentJustStarted", oidcFlowWasIntentJustStarted)
    }

    fun onSkipLoginButtonClick() {
        viewModel.onSkipLoginButtonClick()
        moveToNextStep()
    }

    fun onConfirmButtonClick() {
        viewModel.onConfirmButtonClick()
        openLoginFlow()
    }

    // Menu flow

    fun onCreateMenuFlow() {
        openLoginFlow()
        // Marked after the login flow opens, so the first onResume that follows arms the close.
        oidcFlowWasIntentJustStarted = true
    }

    fun checkIfLoginRequired() {
        // A user who is already logged in skips this screen entirely.
        if (viewModel.isLoggedIn()) {
            moveToNextStep()
        }
    }

    fun moveToNextStep() {
        // The isFinishing check keeps a second call from starting another onboarding step.
        // Otherwise, meaning the menu flow or already finishing, the redirectUrl is opened if one
        // was passed. finish() runs in both branches and does not wait for the coroutine.
        if (isOnboardingFlow && !isFinishing) {
            lifecycleScope.launch {
                viewModel.getNextOnboardingIntent(
                    this@OnboardingLoginInformationActivity,
                    "sso-login"
                )?.let(::startActivity)

                overridePendingTransition(0, 0)
            }
        } else {
            redirectUrl?.let { router.navigateTo(this, Router.Destination.Url(it)) }

        }
        finish()
    }

    fun openLoginFlow() {
        // Does nothing once finishing; a missing login medium falls back to OTHER.
        if (!isFinishing) {
            viewModel.startLoginFlow(this, loginMedium ?: LoginMedium.OTHER)
        }
    }

    /**
     * @param isFromOnboarding When set to true open this activity as part of the onboarding flow.
     * **Always provide [redirectUrl] when set to false.**
     * @param redirectUrl Url to redirect to after the user has logged in.
     * @param loginMedium Media to apply for login flow. @see [LoginMedium][nl.pellatix.edition.identity.domain.model.LoginMedium]
     */
    companion object {

        private const val IS_FROM_ONBOARDING = "is_onboarding_login"
        private const val REDIRECT_URL = "redirect_url"
        private const val LOGIN_MEDIUM = "login_medium"

        fun createIntent(
            context: Context,
            isFromOnboarding: Boolean,
            redirectUrl: String?,
            loginMedium: LoginMedium
        ): Intent {
            // loginMedium is stored as a Serializable extra and read back with
            // getSerializableExtra. A null redirectUrl leaves that extra null.
            return Intent(context, OnboardingLoginInformationActivity::class.java).apply {
                putExtra(IS_FROM_ONBOARDING, isFromOnboarding)
                putExtra(REDIRECT_URL, redirectUrl)
                putExtra(LOGIN_MEDIUM, loginMedium)
            }
        }
    }
}
