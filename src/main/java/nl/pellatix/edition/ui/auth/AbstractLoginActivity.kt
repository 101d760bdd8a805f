/*
 * Hosts the PipOidc login web view and closes itself once the view model reports a logged-in user.
 * onCreate locks the orientation, gets the analytics dispatcher and view model, sets up the
 * toolbar, configures the SDK with a client ID chosen per app feature, and only then starts the
 * flow. The flow registers a property callback on the view model, adds the SDK's web view and
 * passes any deep link in the launching intent to the view model. When login succeeds, the
 * overridable onLoginComplete wraps the default finish. onDestroy unregisters the callback.
 */
package nl.pellatix.edition.ui.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable

import com.q42.tolbaaken.Tolbaaken

import net.pellatix.pipoidcsdk.PipOidc

import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.R
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.ui.launcher.LauncherActivity
import nl.pellatix.edition.util.extensions.lockOrientationForFeature
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory

abstract class AbstractLoginActivity : AppCompatActivity() {
    lateinit var loginViewModel: LoginViewModel
    lateinit var loginWebView: WebView
    lateinit var analyticsDispatcher: AnalyticsDispatcher
    /**
     * Kept so that onDestroy can remove exactly the callback that startLoginFlow registered.
     */
    private var loginStateCallback: Observable.OnPropertyChangedCallback? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lockOrientationForFeature(AppFeatureProvider.getInstance(this))

        // Has to be set before setupLoginSdk, which wraps it in the AnalyticsHandler handed to the
        // SDK.
        analyticsDispatcher = ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(applicationContext)

        super.onCreate(savedInstanceState)
        loginViewModel =
                ModuleDependencyViewModelFactory.newViewModelProvider(this)
                        .get(LoginViewModel::class.java)

        setContentView(R.layout.activity_login)

        findViewById<Toolbar>(R.id.dpg_media_toolbar).let {
            it.visibility = VISIBLE
            it.setNavigationIcon(R.drawable.ic_back_arrow_left_gravity_24dp)
            // Back navigation finishes with no enter animation (0) and a slide-out-to-right exit.
            it.setNavigationOnClickListener {
                finish()
                overridePendingTransition(0, R.anim.slide_out_to_right)
            }
        }

        val pipClientId = getString(AppFeatureProvider.getInstance(this).conditional(
                R.string.pip_go_client_id,
                R.string.pip_edition_client_id
        ))

        // The SDK is configured before startLoginFlow asks it for the login web view. A null or
        // blank base URL skips setBaseUrl.
        setupLoginSdk(pipClientId, getString(R.string.pip_base_url))

        startLoginFlow()
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            findViewById<ProgressBar>(R.id.prg_loader).visibility = VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.prg_loader).visibility = GONE
        }
    }

    /**
     * Subclass hook: an override receives the default completion and may call it, delay it or
     * replace it.
     */
    protected open fun onLoginComplete(defaultAction: () -> Unit) {
        defaultAction()
    }

    private fun defaultLoginComplete() {
        Tolbaaken.log { "Finishing $this" }

        // When this activity is the root of its task, finishing it would leave the app,
        // so the LauncherActivity is started instead.
        if (isTaskRoot) {
            startActivity(Intent(this, LauncherActivity::class.java))
            finish()
        } else {
            // A non-root caller gets RESULT_OK with the extra "loggedIn" set to true.
            setResult(RESULT_OK, Intent().apply {
                putExtra("loggedIn", true)
            })
            finish()
        }
    }


    private fun startLoginFlow() {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                    sender: Observable?, propertyId: Int
            ) {
                Tolbaaken.log { "Login status changed. New state: ${loginViewModel.isLoggedIn()}" }
                // The isFinishing check stops a later property change from running completion
                // again after finishing has begun.
                if (loginViewModel.isLoggedIn() && !isFinishing) {
                    onLoginComplete { defaultLoginComplete() }
                }
            }
        }
        loginStateCallback = callback
        loginViewModel.addOnPropertyChangedCallback(callback)

        // Success and error from the web view go to the view model; this activity reacts only
        // through the property callback registered above.
        loginWebView = PipOidc.getLoginWebView(this, loginViewModel::onLoginSuccess, loginViewModel::onLoginError)
        loginWebView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        findViewById<LinearLayout>(R.id.login_webview_container).addView(loginWebView)

        // Only the data of the launching intent is checked; with no data, no deep link handling or
        // loading spinner occurs.
        intent.data?.let {
            handleDeepLink(it, loginViewModel)
        }
    }

    private fun handleDeepLink(uri: Uri, loginViewModel: LoginViewModel) {
        showLoading(true)
        // The spinner stays visible until checkDeepLinking calls its completion lambda.
        loginViewModel.checkDeepLinking(uri) { showLoading(false) }
    }

    private fun setupLoginSdk(clientId: String, baseUrl: String?) {
        PipOidc.init {
            setClientId(clientId)
            if (!baseUrl.isNullOrBlank()) {
                setBaseUrl(baseUrl)
            }

            setAnalyticsDelegate(
                    AnalyticsHandler(analyticsDispatcher)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result, after super, is forwarded to the SDK together with the login web
        // view, so a social login can complete there.
        PipOidc.handleSocialLoginCallback(loginWebView, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The view model comes from a ViewModelProvider and can outlive this activity instance, so
        // the callback is removed here to keep it from referring to a destroyed activity.
        loginStateCallback?.let { loginViewModel.removeOnPropertyChangedCallback(it) }
        loginStateCallback = null
        super.onDestroy()
    }
}
