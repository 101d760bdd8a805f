/*
 * Hosts a React Native goal list and feeds it the goal alert feed as root-view app properties. The
 * activity-scoped view model is observed from onCreateView, where the React application is also
 * started, until onDestroyView removes the observer and unmounts it. onViewCreated starts the
 * first fetch. Each binding-model change rebuilds the whole property bundle: a loading flag, the
 * feed as Moshi JSON and an optional scroll index for the selected embed. The error dialog's
 * positive button retries with the last loading reason, and its negative button starts the
 * supplied intent or finishes the activity.
 */
package nl.pellatix.edition.ui.goalalert

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.Observable
import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R

import com.facebook.react.ReactApplication
import com.facebook.react.ReactRootView

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newSimplePageShownEvent
import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import nl.pellatix.edition.domain.goalalert.GoalAlertFeedEntry
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.tabletedition.widget.ReactComponents
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertFeedViewModel

class GoalAlertReactNativeFeedFragment : Fragment(), ErrorHandlerDialogCallbacks {

    /**
     * Read from the arguments built by create. When set, onModelChanged asks React to scroll to
     * the feed entry with a matching embed id.
     */
    private var selectedEmbedId: String? = null

    private lateinit var reactRootView: ReactRootView
    lateinit var viewModel: GoalAlertFeedViewModel
    private val moshi = PageRenderingParser.moshiParserInstance()

    /**
     * Reacts to every property change on the binding model, whatever the propertyId, by rebuilding
     * all React properties.
     */
    private val observer = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            onModelChanged()
        }
    }

    /**
     * Lazy because requireActivity only works once the fragment is attached; it is first read in
     * onCreateView. The application must implement ReactApplication or the cast throws.
     */
    private val reactInstanceManager by lazy {
        (requireActivity().application as ReactApplication).reactNativeHost.reactInstanceManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedEmbedId = arguments?.getString("selected_embed")

        viewModel = ModuleDependencyViewModelFactory.newActivityScopeViewModelProvider(this).get(GoalAlertFeedViewModel::class.java)
        viewModel.liveData.onError(this) { it.resolveError(1) }

        // Without this, onCreateOptionsMenu is never called and the settings menu item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        if (action != null) {
            startActivity(action)
        } else {
            requireActivity().finish()
        }
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        // Retries with the same reason as the failed load, so a retry of the first load still
        // shows the loading state in onModelChanged.
        viewModel.fetchFeed(viewModel.bindingModel.loadingReason)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_goal_alert_settings, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the click; false lets other handlers see items this fragment
        // does not own.
        return if (item.itemId == R.id.goal_alert_settings) {
            navigateToTeamManager()
            true
        } else {
            false
        }
    }

    private fun navigateToTeamManager() {
        val intent = Intent(requireActivity(), GoalAlertSettingsActivity::class.java)
        startActivity(intent)
    }

    private fun onModelChanged() {
        val properties = Bundle()

        // Analytics fire on every change that carries a feed, choosing the empty or non-empty page
        // name.
        viewModel.bindingModel.value?.feed?.let { trackScreenState(it) }

        val feed = viewModel.bindingModel.value
        // Loading is only reported for the initial load. Loads started with any other reason keep
        // the flag false, so React shows no loading state for them.
        val loading = viewModel.bindingModel.loading && viewModel.bindingModel.loadingReason == "reason_on_create"

        properties.putBoolean("loading", loading)
        // When there is no value yet, the data key is stored as null.
        properties.putString("data", feed?.let { moshi.adapter(GoalAlertFeed::class.java).toJson(it) })
        if (selectedEmbedId != null && feed != null) {
            // Matches by the string form of embedId. For entries with embed ids 5 and 9 and a
            // selected id of "9", the index is 1. With no match indexOfFirst gives -1 and no
            // scroll key is sent.
            val index = feed.feed.indexOfFirst { it.video.embedId.toString() == selectedEmbedId }
            if (index != -1) {
                properties.putInt("scrollToIndex", index)
            }
        }
        reactRootView.setAppProperties(properties)
    }

    private fun trackScreenState(feed: List<GoalAlertFeedEntry>) {
        if (feed.isEmpty()) {
            ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(requireContext().applicationContext).newSimplePageShownEvent("goalalert/feed/empty/ready")
        } else {
            ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(requireContext().applicationContext).newSimplePageShownEvent("goalalert/feed")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_goal_alert_react_native_feed, container, false)
        reactRootView = contentView.findViewById(R.id.react_view)
        // Registered before the React app starts and removed in onDestroyView, so changes only
        // reach reactRootView while the view exists.
        viewModel.bindingModel.addOnPropertyChangedCallback(observer)

        reactRootView.startReactApplication(reactInstanceManager, ReactComponents.GoalList.reactName)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch starts only after onCreateView has set reactRootView and registered the
        // observer, so resulting changes have a view to update.
        viewModel.fetchFeed("reason_on_create")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.bindingModel.removeOnPropertyChangedCallback(observer)
        reactRootView.unmountReactApplication()
    }

    companion object {

        /**
         * A null id is stored as-is, which leaves selectedEmbedId null and disables scrolling.
         */
        fun create(selectedEmbedId: String?): Fragment {
            return GoalAlertReactNativeFeedFragment().apply { arguments = createArgs(selectedEmbedId) }
        }

        private fun createArgs(selectedEmbedId: String?): Bundle {
            return Bundle().apply {
                putString("selected_embed", selectedEmbedId)
            }
        }
    }
}
