/*
 * Runs searches for the search screen and publishes each outcome through a state flow. Each search
 * call records the query, cancels any search still running, shows Loading, and then, after a short
 * delay, fetches results on an IO coroutine. Those results are mapped to Success, NoResults or
 * Error. The latest Success or NoResults state is kept and attached to every Error, so earlier
 * results can stay visible. Toolbar data follows the logged-in state, and tracking calls are
 * forwarded to the injected delegate.
 */
package nl.pellatix.edition.search.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.foundation.coroutines.Coroutines
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.search.domain.GetSearchResultUseCase
import nl.pellatix.edition.search.mapper.SearchResultViewDataMapper
import nl.pellatix.edition.search.mapper.SearchToolbarViewDataMapper
import nl.pellatix.edition.search.tracking.SearchTrackingDelegate

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val getSearchResultUseCase: GetSearchResultUseCase,
    observeIsLoggedInStateUseCase: ObserveIsLoggedInStateUseCase,
    private val searchToolbarViewDataMapper: SearchToolbarViewDataMapper,
    private val searchResultViewDataMapper: SearchResultViewDataMapper,
    private val searchTrackingDelegate: SearchTrackingDelegate,
) : ViewModel(), SearchStateHolder, SearchTrackingDelegate by searchTrackingDelegate {

    private var searchJob: Job? = null
    private val _state = MutableStateFlow<SearchState>(SearchState.Empty)
    /**
     * Only search assigns this, so calling refreshSearch before the first search throws, because
     * the property is still uninitialized.
     */
    private lateinit var lastQuery: String

    override val state: StateFlow<SearchState> = _state.asStateFlow()
    val toolbarViewData: Flow<SearchToolbarViewData> =
        observeIsLoggedInStateUseCase().map { searchToolbarViewDataMapper(it) }

    /**
     * Set to true when a search fails because an app update is required.
     */
    val updateRequired: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The last successful state, passed along with errors so it can stay visible.
     */
    private var lastValidState: SearchState = SearchState.Empty

    override fun search(query: String) {
        lastQuery = query

        // Cancelling first drops a query typed moments earlier. For example, with "ca" then "cat"
        // within 300 ms, the "ca" job is cancelled during its delay, and only "cat" is fetched and
        // published.
        searchJob?.cancel()
        setInitialState()

        searchJob = launch(Coroutines.IO) {
            // The delay is a suspension point where cancellation is checked, which is what lets
            // the cancel above stop a superseded query before any request is made.
            delay(300) // soft debounce

            val state: SearchState
            val result = getSearchResultUseCase(query, 100)

            when (result) {
                is ResultOf.Success -> {
                    // An empty result list becomes NoResults rather than a Success with nothing in
                    // it, and both outcomes replace lastValidState.
                    state = if (result.value.results.isNotEmpty()) {
                        SearchState.Success(searchResultViewDataMapper(result.value.results)).also {
                            lastValidState = it
                        }
                    } else {
                        SearchState.NoResults.also {
                            lastValidState = it
                        }
                    }
                }

                is ResultOf.Error -> {
                    // Every error branch carries lastValidState along. Only UpdateRequired also
                    // raises the updateRequired flag, and nothing in this class sets it back to
                    // false.
                    state = when (result.error) {
                        is GeneralDomainError.NoConnection -> SearchState.Error(result.error, lastValidState)
                        is GeneralDomainError.UpdateRequired -> {
                            updateRequired.value = true
                            SearchState.Error(result.error, lastValidState)
                        }

                        else -> SearchState.Error(result.error, lastValidState)
                    }
                }
            }

            // Publishing and tracking happen only if the job was not cancelled, and a search that
            // ended in an error is tracked as well.
            _state.value = state
            trackNewSearchEvent(query)
        }
    }

    private fun setInitialState() {
        _state.value = SearchState.Loading
    }

    fun refreshSearch() {
        // Reruns the last query, so it goes through the same cancel, Loading and delay steps.
        search(lastQuery)
    }

    fun onScreenView() {
        trackSearchScreenView()
    }

    companion object
}
