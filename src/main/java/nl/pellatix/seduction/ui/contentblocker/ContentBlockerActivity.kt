/*
 * Abstract activity for a content blocker screen. It builds a ContentBlockerViewModel from the
 * error passed in the intent and from string resources, then draws each emitted view state into
 * ContentBlockerView. Clicks are routed to the view model, and navigation states coming back are
 * passed to the navigation handler. Subclasses supply the analytics, the navigation handler and
 * the warning logger. onCreate wires these steps in order and then asks the view model for its
 * first state.
 */
package nl.pellatix.seduction.ui.contentblocker

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.pellatix.seduction.R
import nl.pellatix.seduction.data.network.models.ContentBlockerError
import nl.pellatix.seduction.sdk.SeductionSdk
import kotlin.coroutines.CoroutineContext

@Suppress("DEPRECATION")
@SuppressLint("Registered")
abstract class ContentBlockerActivity: AppCompatActivity() {

    /**
     * Calls AppCompatActivity.finish directly, so any finish override in a subclass is skipped.
     */
    fun finishWithoutAnimation() {
        super.finish()
    }

    abstract val contentBlockerAnalytics: SeductionSdk.ContentBlockerAnalytics

    abstract val contentBlockerNavigationHandler: SeductionSdk.ContentBlockerNavigationHandler

    abstract fun logWarning(message: String, t: Throwable? = null)

    companion object {
        const val PARAM_CONTENT_BLOCKER_DATA = "PARAM_CONTENT_BLOCKER_DATA"
    }

    /**
     * The factory runs only when no ContentBlockerViewModel is already stored for this activity.
     * The launching intent must carry a ContentBlockerError under PARAM_CONTENT_BLOCKER_DATA, or
     * the cast throws.
     */
    val viewModel: ContentBlockerViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ContentBlockerViewModel(
                    intent.getParcelableExtra<Parcelable>(PARAM_CONTENT_BLOCKER_DATA) as ContentBlockerError,
                    getString(R.string.static_authenticate_url),
                    getString(R.string.static_subscription_info_url),
                    contentBlockerAnalytics,
                    getString(R.string.static_subscribe_url)
                ) as T
        }).get(ContentBlockerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below. Observers and click
        // listeners are attached before refreshViewState is requested.
        setContentView(R.layout.activity_content_blocker)
        setupToolbar()
        observeViewModelStates()
        initClickListeners()
        findViewById<ContentBlockerView>(R.id.component_content_blocker)!!.underlineLinks()
        viewModel.refreshViewState()
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.contentBlockerToolbar)!!)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Back navigation uses the overridable finish, unlike finishWithoutAnimation.
        findViewById<Toolbar>(R.id.contentBlockerToolbar)!!.setNavigationOnClickListener { finish() }
    }

    fun observeViewModelStates() {
        with(viewModel) {
            // A null state only logs a warning and leaves the view unchanged.
            viewState.observe(this@ContentBlockerActivity) { contentBlockerState ->
                contentBlockerState?.let { state ->
                    findViewById<ContentBlockerView>(R.id.component_content_blocker)!!
                        .updateView(state.contentBlockerShowModel)
                } ?: logWarning("ContentBlockerViewModel ViewState emitted a null")
            }
            // Each non-null navigation state goes to onNavigationStateChange; a null one is
            // logged.
            navigationState.observe(this@ContentBlockerActivity) { navigationStateEventDelegate ->
                navigationStateEventDelegate?.let { navigationState ->
                    onNavigationStateChange(navigationState)
                } ?: logWarning("ContentBlockerViewModel NavigationState emitted a null")
            }
        }
    }

    fun onNavigationStateChange(navigationState: ContentBlockerNavigationState) {
        // Subscribe and web-view states with a null url do nothing. Authenticate and
        // subscription-info ignore the url and start their flows directly.
        when (navigationState) {
            is ContentBlockerNavigationState.AuthenticateNavigationState -> contentBlockerNavigationHandler.handleAuthenticationFlow()
            is ContentBlockerNavigationState.SubscriptionInfoNavigationState -> contentBlockerNavigationHandler.handleSubscriptionInfoFlow()

            is ContentBlockerNavigationState.SubscribeNavigationState -> navigationState.url?.let(
                contentBlockerNavigationHandler::handleSubscriptionFlow
            )
            is ContentBlockerNavigationState.WebViewNavigationState -> navigationState.url?.let(
                contentBlockerNavigationHandler::handleWebPage
            )
        }
    }

    fun initClickListeners() {
        // Each button maps to a separate view model action, whose result arrives later through
        // navigationState or viewState.
        findViewById<LinearLayout>(R.id.blocker_main_button)!!.onClick {
            viewModel.onMainButtonClicked()
        }

        findViewById<TextView>(R.id.blocker_bottom_link)!!.onClick {
            viewModel.onBottomUrlClicked()
        }

        findViewById<TextView>(R.id.blocker_footer_link)!!.onClick {
            viewModel.onFooterUrlClicked()
        }
    }

    /** Allows coroutine-driven logic on onClickListeners*/
    fun View.onClick(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(View) -> Unit) {
        // Every click launches a new coroutine, on the main dispatcher unless another context is
        // given, and passes the clicked view to the handler.
        setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
    }
}
