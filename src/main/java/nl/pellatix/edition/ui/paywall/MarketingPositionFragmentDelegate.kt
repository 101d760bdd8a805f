/*
 * Drives a paywall on behalf of a fragment that forwards its lifecycle callbacks here: onCreate
 * obtains the view model, onViewCreated finds the container and starts observing, and
 * onDestroyView detaches the views. The view model's view state supplies the paywall view, which
 * is moved into the paywall_content container. Its action events start login, subscription, info
 * or web screens. Login and subscription results return through onActivityResult, are recorded in
 * the view model, and its nextStep answer either starts login again or dismisses the paywall.
 * onCreate must run before onViewCreated, onResume or onActivityResult, because they all read the
 * lateinit view model.
 */
package nl.pellatix.edition.ui.paywall

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import be.pellatix.android.news.mobilepa.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.auth.LoginActivity
import nl.pellatix.edition.ui.contentblocker.EditionSubscriptionInfoActivity
import nl.pellatix.edition.ui.contentblocker.LiveSubscriptionInfoActivity
import nl.pellatix.edition.ui.subscription.EditionSubscriptionActivity
import nl.pellatix.edition.ui.subscription.LiveSubscriptionActivity
import nl.pellatix.edition.ui.subscription.SubscriptionActivity
import nl.pellatix.edition.util.UriHandler
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory.Companion.newFragmentScopeViewModelProvider
import nl.pellatix.seduction.ui.subscription.SubscriptionInfoActivity

/**
 * Shared paywall logic for fragments: mounts the paywall view in the target view and
 * handles the navigation actions it emits (see [MarketingPositionViewModel]).
 */
class MarketingPositionFragmentDelegate(
    val context: Context,
    val rawResponse: TemplatesResponseRaw,
    val isEditionContent: Boolean,
    val layoutForDialog: Int
) {

    /**
     * Each code selects one branch in onActivityResult; the info code is matched only so that its
     * result counts as handled.
     */
    companion object {
        const val SUBSCRIBE_REQUEST_CODE = 1001
        const val LOGIN_REQUEST_CODE = 1002
        const val SHOW_SUBSCRIPTION_INFO_CODE = 1003
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MarketingPositionViewModel
    /**
     * Assigned in onViewCreated, so onDestroyView needs that call to have happened first.
     */
    private lateinit var contentView: ViewGroup
    /**
     * Last paywall view from the view state, kept so onDestroyView can detach it from whatever
     * parent still holds it.
     */
    private var payWallView: View? = null

    /**
     * Receives true when the paywall's own Dismiss action closed it, and false when the flow
     * finished or an edition link navigated away. It runs even when the fragment is embedded
     * rather than shown as a dialog.
     */
    var afterDismiss: (Boolean) -> Unit = { _ -> }

    fun onCreate(payWallFragment: Fragment, savedInstanceState: Bundle?) {
        viewModel = newFragmentScopeViewModelProvider(payWallFragment)
                .get(MarketingPositionViewModel::class.java)
    }

    fun onCreateDialog(
        payWallFragment: DialogFragment,
        superDialog: Dialog,
        savedInstanceState: Bundle?
    ): Dialog {
        // Sets the peek height to the full display height from system metrics, so the bottom sheet
        // opens at full height instead of partly collapsed.
        superDialog.setOnShowListener { dialog ->
            if (dialog is BottomSheetDialog) {
                BottomSheetBehavior.from(dialog.findViewById<View>(R.id.design_bottom_sheet)!!)
                    .peekHeight = Resources.getSystem().displayMetrics.heightPixels
            }
        }
        // The dialog is returned unchanged; only the show listener is added.
        return superDialog
    }

    fun onCreateView(
        payWallFragment: DialogFragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Dialog mode uses layoutForDialog and embedded mode uses fragment_paywall; both must
        // contain paywall_content, or onViewCreated throws.
        return inflater.inflate(
            if (payWallFragment.showsDialog) layoutForDialog else R.layout.fragment_paywall,
            container,
            false
        )
    }

    fun onViewCreated(payWallFragment: DialogFragment, view: View, savedInstanceState: Bundle?) {
        contentView = view.findViewById(R.id.paywall_content) ?: throw IllegalStateException("Could not find target view")

        // The raw templates and edition flag are passed to the view model on every view creation,
        // before any observer is attached.
        viewModel.init(rawResponse, isEditionContent)
        // A null state is ignored; each non-null state replaces the container's content with its
        // paywall view.
        viewModel.viewState.observe(payWallFragment) { state ->
            state?.run {
                updateView(payWall)
            }
        }

        // Observed against the fragment lifecycle; each action is handed to
        // onInternalPaywallAction.
        viewModel.paywallActionLiveData.observe(payWallFragment.lifecycle) { event ->
            event.consumeNotNull { onInternalPaywallAction(payWallFragment, it) }
        }
    }

    /**
     * A null view is a no-op and `after` never runs. A view with no parent gets `after` at once. A
     * view still attached elsewhere, for example one left in an old container after recreation, is
     * logged, detached and only then passed to `after` on a later main-thread dispatch.
     */
    private fun removeViewFromParent(view: View?, after: (View) -> Unit) {
        if (view == null) {
            return
        }
        view.parent?.let { valParent ->
            val message =
                "The view provided already has a parent attached to context ${view.context}, current context: $context"
            // The exception only carries a stack trace into the log; it is never thrown.
            val error = IllegalStateException(message)
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, message, error, TolbaakenLogLevel.Error)
            }
            (valParent as? ViewGroup)?.removeView(view)

            // Invoke after the current block of code has exited
            CoroutineScope(Dispatchers.Main).launch {
                after(view)
            }
        } ?: after(view)
    }

    /**
     * Clears the container and then detaches the retained paywall view, so the view can be added
     * to a new container when the view is recreated.
     */
    fun onDestroyView(payWallFragment: Fragment) {
        contentView.removeAllViews()
        removeViewFromParent(payWallView) {}
    }

    /**
     * A null view only clears the stored reference and leaves the container as it is.
     */
    private fun updateView(payWallView: View?) {
        this.payWallView = payWallView
        removeViewFromParent(payWallView) {
            contentView.removeAllViews()
            contentView.addView(it)
        }
    }

    /**
     * Re-asking nextStep on every resume acts on progress recorded while the fragment was not
     * started.
     */
    fun onResume(payWallFragment: DialogFragment) {
        checkForNextStep(payWallFragment)
    }

    private fun checkForNextStep(payWallFragment: DialogFragment) {
        handleNext(payWallFragment, viewModel.nextStep())
    }

    /**
     * Returns true only for an OK result with one of the three codes; cancelled results and
     * unknown codes return false, leaving them to the caller.
     */
    fun onActivityResult(payWallFragment: DialogFragment, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SUBSCRIBE_REQUEST_CODE -> onSubscribeCompleted(payWallFragment, data)
                LOGIN_REQUEST_CODE -> onLoginCompleted(payWallFragment, data)
                SHOW_SUBSCRIPTION_INFO_CODE -> onSubscribeInfoCompleted(data)
                else -> return false
            }
            return true
        }
        return false
    }

    private fun onLoginCompleted(payWallFragment: DialogFragment, intent: Intent?) {
        // Completion is always recorded, but the next step is only taken when the fragment is at
        // least started; otherwise onResume takes it later.
        if (LoginActivity.isOkResult(intent)) {
            viewModel.markLoginCompleted()
            if (payWallFragment.lifecycle.isAtLeastStarted) {
                handleNext(payWallFragment, viewModel.nextStep())
            }
        }
    }

    private fun onSubscribeCompleted(payWallFragment: DialogFragment, intent: Intent?) {
        // Same pattern as login: record first, then act only if started, with onResume as the
        // fallback.
        if (SubscriptionActivity.isOkResult(intent)) {
            viewModel.markSubscribeCompleted()
            if (payWallFragment.lifecycle.isAtLeastStarted) {
                handleNext(payWallFragment, viewModel.nextStep())
            }
        }
    }

    private fun onSubscribeInfoCompleted(intent: Intent?) {
        // Nothing to do after the subscription info screen
    }

    /**
     * Only a dialog is closed here; an embedded paywall relies on afterDismiss for its host to
     * react.
     */
    private fun dismiss(payWallFragment: DialogFragment, wasDismissEvent: Boolean) {
        if (payWallFragment.showsDialog) {
            payWallFragment.dismiss()
        }
        afterDismiss(wasDismissEvent)
    }

    private fun handleNext(
        payWallFragment: DialogFragment,
        resumeAction: MarketingPositionViewModel.ResumeAction
    ) {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(logger, null, "handleNext: $resumeAction", null, TolbaakenLogLevel.Debug)
        }
        // Only StartAuth and FlowFinished cause an action; every other resume action is ignored.
        when (resumeAction) {
            MarketingPositionViewModel.ResumeAction.StartAuth -> {
                startLoginFlow(payWallFragment)
            }
            MarketingPositionViewModel.ResumeAction.FlowFinished -> {
                dismiss(payWallFragment, false)
            }
            else -> {
            }
        }
    }

    /**
     * True in the STARTED and RESUMED states.
     */
    private val Lifecycle.isAtLeastStarted: Boolean
        get() {
            return currentState.isAtLeast(Lifecycle.State.STARTED)
        }

    private fun startLoginFlow(payWallFragment: Fragment) {
        payWallFragment.startActivityForResult(
            Intent(payWallFragment.requireContext(), LoginActivity::class.java),
            LOGIN_REQUEST_CODE
        )
    }

    /**
     * The first path segment becomes the "editionId" extra; without one, an empty bundle is
     * passed.
     */
    private fun createEomIntent(context: Context, editionId: String?): Intent =
        PhoneMainActivity.createIntentForEom(
            context,
            if (editionId != null) bundleOf("editionId" to editionId) else bundleOf()
        ).apply {
            // Bring an existing instance to the top instead of creating a new one
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

    private fun handleInternalNavigation(payWallFragment: DialogFragment, url: String?) {
        if (url == null) {
            return
        }
        val uri = Uri.parse(url)
        if (uri.scheme != "applink") {
            return
        }
        val host = uri.host
        val pathSegments = uri.pathSegments
        val path1 = pathSegments?.firstOrNull()
        when (host) {
            "edition" -> {
                dismiss(payWallFragment, false)
                val context = payWallFragment.requireContext()
                payWallFragment.startActivity(createEomIntent(context, path1))
            }
        }
    }

    /**
     * Evaluated on every access; AppFeatureProvider.conditional picks either the live or the
     * edition info screen.
     */
    private val subscriptionInfoActivityClass: Class<out SubscriptionInfoActivity>
        get() {
            return AppFeatureProvider.getInstance(context)
                .conditional(
                    LiveSubscriptionInfoActivity::class.java,
                    EditionSubscriptionInfoActivity::class.java
                )
        }

    private val subscriptionActivityClass: Class<out SubscriptionActivity>
        get() {
            // Same selection between the live and edition subscription screens.
            return AppFeatureProvider.getInstance(context).conditional(
                LiveSubscriptionActivity::class.java,
                EditionSubscriptionActivity::class.java
            )
        }

    private fun onInternalPaywallAction(
        payWallFragment: DialogFragment,
        marketingPositionAction: MarketingPositionAction
    ) {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(logger, null, "Handle paywall action: $marketingPositionAction", null, TolbaakenLogLevel.Debug)
        }
        // Authenticate starts the same login flow as StartAuth. Subscribe forwards the action's
        // url into the subscription intent. A ShowWebView with a null url is ignored.
        when (marketingPositionAction) {
            is MarketingPositionAction.Authenticate -> startLoginFlow(payWallFragment)
            is MarketingPositionAction.InAppNavigation -> {
                handleInternalNavigation(payWallFragment, marketingPositionAction.url)
            }
            is MarketingPositionAction.Dismiss -> {
                dismiss(payWallFragment, true)
            }
            is MarketingPositionAction.ShowSubscriptionInfo -> {
                payWallFragment.startActivityForResult(
                    Intent(payWallFragment.requireContext(), subscriptionInfoActivityClass),
                    SHOW_SUBSCRIPTION_INFO_CODE
                )
            }
            is MarketingPositionAction.Subscribe -> {
                payWallFragment.startActivityForResult(
                    SubscriptionActivity.createIntent(
                        subscriptionActivityClass,
                        payWallFragment.requireContext(),
                        marketingPositionAction.url
                    ),
                    SUBSCRIBE_REQUEST_CODE
                )
            }
            is MarketingPositionAction.ShowWebView -> {
                marketingPositionAction.url?.let { url ->
                    payWallFragment.startActivity(
                        UriHandler.getInstance(payWallFragment.requireContext())
                            .createCustomTabIntent(url)
                    )
                }
            }
        }
    }
}
