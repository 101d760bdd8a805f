/*
 * Runs article searches and publishes their results through viewState. Each new search cancels the
 * one still in flight, and each call sends an analytics event. The last query is kept so it can be
 * rerun.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newSearchEvent
import nl.pellatix.edition.repositories.ArticleSearchRepository
import nl.pellatix.edition.repositories.RepositoryResult

class SearchViewModel(
    private val articleSearchRepository: ArticleSearchRepository,
    private val analyticsDispatcher: AnalyticsDispatcher
) : ViewModel() {

    private var job: Job? = null

    val viewState = ViewModelLiveData<Any>()

    private var lastQuery: String? = null

    fun onSearchQuerySubmit(queryString: String) =
        startSearch(queryString)

    fun startSearch(queryString: String) {
        lastQuery = queryString
        // Cancelling the previous job means that, when queries arrive quickly, only the last one
        // outlives its delay and reaches the repository.
        job?.cancel()
        job = viewState.loadInViewModelScope(this) {
            // Publishes an empty map first, which clears the previous query's results while the
            // new search waits.
            viewState.setResult(RepositoryResult.ofSuccess(mapOf<String, Any>()))

            // Debounce keystrokes before querying
            delay(300L)

            // The answer is the search response as parsed JSON.
            @Suppress("UNCHECKED_CAST")
            (articleSearchRepository.searchArticles(queryString) as RepositoryResult<Any>)
        }

        analyticsDispatcher.newSearchEvent(queryString)
    }

    fun repeatLastSearch() {
        // With no earlier query, this searches for an empty string.
        startSearch(lastQuery ?: "")
    }

    companion object {
        fun getInstance(context: Context) =
            SearchViewModel(
                articleSearchRepository = ArticleSearchRepository.getInstance(context),
                analyticsDispatcher = AnalyticsDispatcher.getInstance(context)
            )
    }
}
