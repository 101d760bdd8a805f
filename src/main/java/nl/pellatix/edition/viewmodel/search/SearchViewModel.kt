/*
 * Runs article searches and exposes their results and loading state through a data-binding model.
 * Submitted and repeated queries both go through startSearch, which records the query, loads
 * results in the view model's scope and logs an analytics event. The nested binding model turns
 * each loaded value and each loading change into bindable properties, and failures are described
 * by SearchResultsErrorMapper.
 */
package nl.pellatix.edition.viewmodel.search

import android.content.Context

import androidx.databinding.Bindable
import androidx.lifecycle.ViewModel

import be.pellatix.android.news.mobilepa.BR

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newSearchEvent
import nl.pellatix.edition.domain.search.SearchResults
import nl.pellatix.edition.repositories.ArticleSearchRepository
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class SearchViewModel(
    private val articleSearchRepository: ArticleSearchRepository,
    private val analyticsDispatcher: AnalyticsDispatcher
) : ViewModel() {

    /**
     * Kept so that repeatLastSearch can rerun the query; it stays null until the first search.
     */
    private var lastQuery: String? = null
    val bindingModel = SearchBindingModel()
    val viewState = ViewModelLiveData<SearchResults>(bindingModel) { SearchResultsErrorMapper() }

    fun onSearchQuerySubmit(context: Context, queryString: String) {
        startSearch(context, queryString)
    }

    fun startSearch(context: Context, queryString: String) {
        lastQuery = queryString

        // The !! inside mapResult asserts that the mapped results are non-null, so a null value
        // throws inside the load block.
        viewState.loadInViewModelScope(
            viewModel = this@SearchViewModel
        ) { articleSearchRepository.searchArticlesNative(context, queryString).mapResult { it!! } }

        // Sent for every search that is started, including repeats from repeatLastSearch.
        analyticsDispatcher.newSearchEvent(queryString)
    }

    fun repeatLastSearch(context: Context) {
        // With no earlier search, this searches for the empty string.
        startSearch(context, lastQuery ?: "")
    }

    inner class SearchBindingModel : ViewModelLiveData.LiveBindingModel<SearchResults>() {
        @get:Bindable
        var showProgress: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.showProgress)
            }

        /**
         * Starts true, before any result has arrived.
         */
        @get:Bindable
        var noResults: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.noResults)
            }

        override fun afterSetValue(value: SearchResults?) {
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, "Setting result: $value;", null, TolbaakenLogLevel.Debug)
            }
            notifyPropertyChanged(BR.value)
            // Only a non-null, empty result list sets this true; a null value or null results set
            // it false.
            noResults = value?.results?.isEmpty() == true
        }

        override fun afterLoadingChanged() {
            // Copies the base model's loading flag into the bindable showProgress so the layout is
            // notified.
            showProgress = loading
        }
    }

    companion object {
        fun getInstance(context: Context): SearchViewModel {
            val repository = ArticleSearchRepository.getInstance(context)
            val dispatcher = AnalyticsDispatcher.getInstance(context)

            return SearchViewModel(repository, dispatcher)
        }
    }
}
