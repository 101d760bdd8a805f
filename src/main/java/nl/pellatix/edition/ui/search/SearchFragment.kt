/*
 * Shows a search box and lists the matching teasers in a vertical list with dividers. A submitted
 * query clears the list and goes to SearchViewModel. Results come back through its view state and
 * replace the adapter data. Errors are passed to the error's own resolver. The dialog callbacks
 * then either retry the last search or start the intent the dialog supplied. A tapped teaser opens
 * in the in-app article screen when it has an article id, and in a custom tab otherwise.
 */
package nl.pellatix.edition.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.databinding.FragmentSearchBinding
import nl.pellatix.edition.domain.eom.SlimTeaser
import nl.pellatix.edition.legacy.util.onSubmit
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.articledetail.LiveArticleDetailActivity
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.UriHandler
import nl.pellatix.edition.util.extensions.colorizeStatusBar
import nl.pellatix.edition.util.flexbox.TextStyleParser
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.search.SearchViewModel

/**
 * The Live search fragment.
 */
class SearchFragment : Fragment(), ErrorHandlerDialogCallbacks {

    /**
     * The view model for this fragment.
     */
    private lateinit var viewModel: SearchViewModel
    /**
     * Lazy, because requireContext only works once the fragment is attached.
     */
    private val featureManager by lazy { PhoneFeatureManager.getInstance(requireContext()) }
    private val uriHandler by lazy { UriHandler.getInstance(requireContext()) }
    /**
     * Passed to the adapter as the root url for its flex view factory.
     */
    private val rootUrl = "search_native"

    /**
     * The databinding instance.
     */
    private lateinit var binding: FragmentSearchBinding
    /**
     * Routes row taps from the adapter back into this fragment's navigation.
     */
    private val callbacks = object: SearchCallbacks {
        override fun onTeaserSelected(teaser: SlimTeaser) {
            openFromTeaser(teaser)
        }

    }

    /**
     * The adapter that's filled with search results.
     */
    lateinit var adapter: SearchTeaserAdapter

    /**
     * The flexbox text style parser.
     */
    private lateinit var textStyleParser: TextStyleParser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is scoped to this fragment, so the view model and its state outlive
        // recreated views.
        viewModel = ModuleDependencyViewModelFactory.newFragmentScopeViewModelProvider(this).get(SearchViewModel::class.java)
        viewModel.viewState.onError(this) { error ->
            error.resolveError(0)
        }
        // The adapter is only assigned in onCreateView, so a result must not arrive before the
        // view exists.
        viewModel.viewState.onResult(this) { result ->
            val list = result.results!!
            adapter.setData(list)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.model = viewModel.bindingModel

        // The parser is shared with the adapter, which resets it whenever its data changes.
        textStyleParser = TextStyleParser.createFeedTextStyleParser(requireContext())
        adapter = SearchTeaserAdapter(emptyList(), rootUrl, textStyleParser, callbacks)

        // With text in the box, returning false keeps SearchView's default of clearing the query.
        // With an empty query, returning true stops the view from closing.
        binding.searchView.setOnCloseListener { binding.searchView.query.isEmpty() }
        // Clearing first keeps old results from showing while the new query runs.
        binding.searchView.onSubmit { text ->
            adapter.setData(emptyList())
            viewModel.onSearchQuerySubmit(requireContext(), text)
        }

        initToolbar()
        initRecyclerView()

        return binding.root
    }

    private fun initRecyclerView() {
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.recycler.addItemDecoration(decoration)
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.Menu_live_search_title)
        if(featureManager.hasColorizedToolbar) {
            val color = ContextCompat.getColor(requireContext(), R.color.search_toolbar)
            binding.toolbar.root.setBackgroundColor(color)
            activity?.window?.colorizeStatusBar(color)
        }
    }

    private fun openFromTeaser(teaser: SlimTeaser) {
        // A teaser with no url is ignored.
        val url = teaser.articleRef?.url ?: return
        // For example, a teaser with an id opens the Live article screen, while one with only a
        // url opens in a custom tab.
        if (teaser.articleId != null) {
            val routeArgs = ArticleDetailRouteArguments(url, AppFeature.Live.key)
            val intent = LiveArticleDetailActivity.createIntent(requireContext(), routeArgs)
            startActivity(intent)
        } else {
            uriHandler.openAsCustomTab(url, requireActivity())
        }
    }

    /**
     * Starts the dialog's action only if it supplied one.
     */
    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        action?.let { startActivity(it) }
    }

    /**
     * Retries the previous query.
     */
    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        viewModel.repeatLastSearch(requireContext())
    }
}
