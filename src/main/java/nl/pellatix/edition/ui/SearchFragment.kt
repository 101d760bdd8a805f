/*
 * Shows a live search screen whose results are drawn by a React component. Queries submitted in
 * the toolbar's search field go to the view model. Each result the view model publishes is packed,
 * with the current loading flag, into a bundle and set as the React root view's app properties.
 * View model errors are passed to resolveError, and dialog button presses come back through the
 * ErrorHandlerDialogCallbacks methods here. The view model is created in onAttach, so it exists
 * before onCreate subscribes to its view state.
 */
package nl.pellatix.edition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import nl.pellatix.edition.R
import nl.pellatix.edition.domain.analytics.events.newSearchScreenOpenEvent
import nl.pellatix.edition.legacy.util.onSubmit
import nl.pellatix.edition.ui.shared.react.BaseReactFragment
import nl.pellatix.edition.ui.tabletedition.widget.ReactComponents
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.extensions.closeKeyboard
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.SearchViewModel

class SearchFragment : BaseReactFragment(), ErrorHandlerDialogCallbacks {

    /**
     * Resolved on first use with requireContext, so the first read must happen while attached;
     * here the first reader is initToolbar, called from onCreateView.
     */
    val featureManager: PhoneFeatureManager by lazy {
        PhoneFeatureManager.getInstance(requireContext())
    }

    /**
     * Readable from outside but assigned only in onAttach; reading it before then throws.
     */
    lateinit var viewModel: SearchViewModel
        private set

    override val layout: Int = R.layout.fragment_menu_search
    override val reactRootViewId: Int = R.id.react_view
    override val moduleName: String = ReactComponents.LiveMenuSearch.reactName

    override fun onAttach(context: Context) {
        // Assigned before super.onAttach so it is ready for onCreate, which registers observers on
        // its view state.
        viewModel = ModuleDependencyViewModelFactory.newFragmentScopeViewModelProvider(this)
            .get(SearchViewModel::class.java)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.viewState.onError(this) {
            it.resolveError(0)
        }
        viewModel.viewState.onResult(this) {
            // If reactRootView is null the safe call does nothing with the result; the loading
            // flag is read from the binding model when the result arrives.
            reactRootView?.setAppProperties(
                createSuccessBundle(it, viewModel.viewState.bindingModel.loading)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        this@SearchFragment.initToolbar(view.findViewById(R.id.toolbar) as Toolbar)

        val searchView = view.findViewById<SearchView>(R.id.searchView)
        // Returning true consumes the close, so an empty field leaves the search view as it is;
        // with text, false lets the default behaviour clear it.
        searchView.setOnCloseListener {
            searchView.query.isEmpty()
        }
        searchView.onSubmit { query: String ->
            viewModel.onSearchQuerySubmit(query)
        }
        activity?.closeKeyboard()

        searchView.queryHint = searchView.context.getString(R.string.Menu_live_search_title)

        return view
    }

    /**
     * Props for the React view before any result arrives: not loading, with an empty searchResult.
     */
    override fun appProperties(): Bundle = createInitialBundle()

    fun initToolbar(toolbar: Toolbar) {
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.Menu_live_search_title)

        // The status bar takes the toolbar colour only when this feature is on.
        if (featureManager.hasColorizedToolbar) {
            val toolbarColor = ContextCompat.getColor(requireContext(), R.color.search_toolbar)
            toolbar.setBackgroundColor(toolbarColor)
            activity?.window?.statusBarColor = toolbarColor
        }
    }

    override fun onStop() {
        super.onStop()
        this.unFocusSearchView()
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, not only on the first open.
        analyticsDispatcher.newSearchScreenOpenEvent()
    }

    /**
     * Takes focus away from the search view by giving it to the toolbar; returns whether the
     * toolbar accepted focus.
     */
    fun unFocusSearchView(): Boolean {
        return view!!.findViewById<Toolbar>(R.id.toolbar).requestFocus()
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        // dialogId is ignored, so every positive press reruns the last search.
        viewModel.repeatLastSearch()
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        // With no action intent, the negative press does nothing here.
        if (action != null) {
            startActivity(action)
        }
    }
}
