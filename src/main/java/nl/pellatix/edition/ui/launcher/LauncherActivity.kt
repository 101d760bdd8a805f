/*
 * Decides where the app goes at launch. onCreate sets up the view model, the splash layout and
 * in-app message suppression, then resolves a Firebase dynamic link, or else the intent's data
 * URI, into an edition or article screen. When no such screen is started, it applies environment
 * settings carried in the intent extras and relaunches if they changed. Otherwise it checks Google
 * Play services and routes either to the privacy consent flow and then the reader, or to
 * onboarding. AppLaunchWatcher is told the launch started in onCreate and finished once the
 * dynamic-link lookup succeeds or fails.
 */
package nl.pellatix.edition.ui.launcher

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.R
import nl.pellatix.edition.domain.eom.EditionDeeplink
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.articledetail.ArticleDetailDeeplinkActivity
import nl.pellatix.edition.ui.articledetail.deeplink.deeplinkregex.extractArticleId
import nl.pellatix.edition.ui.privacywall.PrivacyConsentFlow
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.ui.shared.reactcomponent.util.AppLaunchWatcher
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.launcher.LauncherViewModel

class LauncherActivity : AppCompatActivity() {

    /**
     * Lazy because the helper is built from this activity, so it is only created once it is first
     * used.
     */
    val navigation by lazy { LaunchNavigationHelper(this) }
    /**
     * Assigned first in onCreate; the in-app messaging setup and continueIntoApp read it, so it
     * must be set before either runs.
     */
    lateinit var viewModel: LauncherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ModuleDependencyViewModelFactory
            .newViewModelProvider(this).let { it.get(LauncherViewModel::class.java) }
        setContentView(be.pellatix.android.news.mobilepa.R.layout.activity_launch_splash)

        AppLaunchWatcher.appLaunchStarted()

        // Messages are suppressed when the toggle is off or onboarding has not been shown; for
        // example, toggle on and onboarding shown gives false, so messages are allowed.
        FirebaseInAppMessaging.getInstance().isMessagesSuppressed =
            !isFeatureToggled("enable_iam_messaging")
                    || viewModel.isOnboardingShown().not()

        // The block runs only when no deep-link screen was started. A config change relaunches
        // through exitAndRelaunch instead of continuing, and a false Play services check waits for
        // the dialog to call continueIntoApp.
        handleDynamicDeepLink {
            val configChange = handleConfigurationOptionsFromIntent(intent, navigation::exitAndRelaunch)
            if (!configChange && checkGooglePlayServicesOk()) {
                continueIntoApp()
            }
        }
    }


    /**
     * Calls finished only when no deep-link intent was queued, whether the lookup succeeds or
     * fails; when an intent is queued it starts that task and finishes this activity instead.
     */
    fun handleDynamicDeepLink(finished: () -> Unit) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLink: PendingDynamicLinkData? ->
                val deepLink: Uri? = pendingDynamicLink?.run { link }
                    ?: intent?.data
                val stackBuilder = TaskStackBuilder.create(this)

                // With no URI the stack stays empty and the check below hands control back through
                // finished.
                deepLink?.let { uri ->
                    val mainActivityIntent = Uri.parse(uri.toString())
                    if (mainActivityIntent?.path != null) {
                        // Check if it's an edition deeplink
                        if (EditionDeeplink.isEditionDeeplink(mainActivityIntent)) {
                            // fromUri may yield null or a null editionId, in which case nothing is
                            // queued and normal launch continues.
                            val deepLinkEdition = EditionDeeplink.fromUri(mainActivityIntent)
                            deepLinkEdition?.editionId?.let {
                                var intent = getEditionActivityIntent(this, it)
                                // Assigning flags replaces the CLEAR_TOP and SINGLE_TOP flags set
                                // in getEditionActivityIntent, so the edition screen starts as the
                                // root of a fresh task.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                stackBuilder.addNextIntentWithParentStack(intent)
                            }
                        } else {
                            // Every URI that is not an edition link is treated as an article link,
                            // and the article route is given an empty second argument.
                            val articleId = extractArticleId(context = this, articleUri = mainActivityIntent)
                            val articleDeeplinkIntent =
                                ArticleDetailDeeplinkActivity.createIntent(
                                    context = this, ArticleDetailRouteArguments.fromData(articleId, "")
                                )
                            articleDeeplinkIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            stackBuilder.addNextIntentWithParentStack(articleDeeplinkIntent)
                        }
                    }
                    if (stackBuilder.intentCount > 0) {
                        stackBuilder.startActivities()
                        finish()
                    }
                }
                if (stackBuilder.intentCount == 0) {
                    finished()
                }
                // Reported on success and failure alike, including when this activity has just
                // finished for a deep link.
                AppLaunchWatcher.appLaunchFinished()
            }
            .addOnFailureListener(this) { e -> Log.w("DEEPLINK", "getDynamicLink:onFailure", e)
                finished()
                AppLaunchWatcher.appLaunchFinished()
            }
    }

    /**
     * Both candidate intents are built eagerly, and AppFeatureProvider's conditional picks one of
     * them.
     */
    fun getEditionActivityIntent(context: Context, editionId: String): Intent =
        AppFeatureProvider
            .getInstance(context)
            .conditional(
                live = PhoneMainActivity.createIntentForEom(this, bundleOf("editionId" to editionId))
                    .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP },
                edition = TabletIntermediateLoadActivity.createIntent(this, editionId)
            )

    /**
     * Handles the environment config params provided in the intent.
     *
     * @param intent the intent used to create this activity, might carry parameters.
     * @return Boolean which determines if the config is changed and if the app should be restarted
     */
    fun handleConfigurationOptionsFromIntent(
        intent: Intent?,
        onRestartNeeded: () -> Unit
    ): Boolean {
        // No intent or no extras means no configuration to apply, so launch continues without a
        // restart.
        val intentCopy: Intent = intent ?: return false

        val intentExtras = intentCopy.extras
        if (intentExtras == null || intentExtras.isEmpty) {
            return false
        }

        val params = LauncherParams(intentCopy, FeatureToggle.getInstance())
        var configChanged = false

        val apiHostRepo = ApiHostRepo.create(applicationContext)
        // A host change wipes all default shared preferences before the new hosts are stored, so
        // values tied to the old host are dropped.
        if (params.shouldChangeHost(apiHostRepo)) {
            // Clear stored preferences
            with(PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()) {
                clear()
                apply()
            }

            // Uses a newly created repo so the hosts are written after the preferences were
            // cleared.
            params.updateNewHosts(ApiHostRepo.create(applicationContext))
            configChanged = true
        }

        // Only an access token change forces a restart; the push token change below is stored
        // without setting configChanged.
        params.handleTokenChange { accessToken ->
            (ClassFactoryHolder.get(SelectivesAccessTokenRepository::class.java).instance(applicationContext) as SelectivesAccessTokenRepository).setAccessToken(accessToken)
            configChanged = true
        }
        params.handlePushTokenChange { accessToken ->
            (ClassFactoryHolder.get(PushTokenRepository::class.java).instance(applicationContext) as PushTokenRepository).setPushToken(accessToken)
        }
        params.updateLaunchFeatureToggles()

        // Blocks the calling thread for one second after the settings are written and before a
        // restart is decided.
        runBlocking(Dispatchers.IO) {
            // Wait one second before continuing.
            delay(1000)
        }

        if (configChanged) {
            // For onCreate this is exitAndRelaunch, and the returned true stops the launch from
            // continuing.
            onRestartNeeded.invoke()
        }

        return configChanged
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This code is only used by the Play services error dialog, so returning from it continues
        // the launch whatever the result code.
        if (requestCode == GPS_REQUEST_CODE) {
            continueIntoApp()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Finishing removes the launcher from the back stack once the reader is up.
     */
    fun startReader() {
        startActivity(navigation.newsReaderIntent())
        finish()
    }

    fun continueIntoApp() {
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "Continue into app", null, TolbaakenLogLevel.Debug)
        }
        // Users who have seen onboarding go through the consent check before the reader; everyone
        // else is sent to onboarding.
        if (viewModel.isOnboardingShown()) {
            val privacyConsentFlowFactory =
                ClassFactoryHolder.get(PrivacyConsentFlow::class.java).instance(applicationContext) as PrivacyConsentFlow
            val consentFlowClient = privacyConsentFlowFactory.createClientForActivity(this)
            consentFlowClient.onConsentUiFinishedCallback = {
                startReader()
            }
            // When the flow has consent UI to show, its view is placed in the splash layout's
            // privacy wall container.
            consentFlowClient.onConsentUiReadyCallback = { privacyWallView ->
                val privacyWallContainer: FrameLayout = findViewById(R.id.privacy_wall_container)
                privacyWallContainer.addView(privacyWallView)
            }
            // Both this callback and the finished callback above lead to startReader.
            consentFlowClient.checkConsentUpdated {
                startReader()
            }
        } else {
            startActivity(navigation.onboardingIntent())
            finish()
        }
    }

    fun checkGooglePlayServicesOk(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            // Only user-resolvable errors show a dialog and hold the launch back; its cancel
            // listener continues into the app. Other failures fall through to true and the launch
            // goes on.
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(
                    this,
                    result,
                    GPS_REQUEST_CODE
                ) { continueIntoApp() }?.show()
                return false
            }
        }
        return true
    }

    companion object {

        /**
         * Shared by getErrorDialog and onActivityResult so the dialog's result can be recognised.
         */
        private const val GPS_REQUEST_CODE = 1001
    }
}
