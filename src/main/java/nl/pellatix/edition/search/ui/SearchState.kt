package nl.pellatix.edition.search.ui

import kotlinx.coroutines.flow.StateFlow
import nl.pellatix.domain.base.DomainError
import nl.pellatix.edition.search.model.SearchResultViewData

sealed interface SearchState {
    /** Nothing searched yet. */
    data object Empty : SearchState
    data object Loading : SearchState
    data object NoResults : SearchState
    data class Success(val results: List<SearchResultViewData>) : SearchState

    /** A failed search, with the last successful state so that it can stay visible. */
    data class Error(val error: DomainError, val lastValidState: SearchState) : SearchState
}

interface SearchStateHolder {
    val state: StateFlow<SearchState>

    fun search(query: String)
}
