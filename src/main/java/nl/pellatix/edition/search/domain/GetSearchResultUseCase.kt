/*
 * Wraps SearchApi for the domain layer: it makes one search call and turns its DTO and its network
 * error into domain types.
 */
package nl.pellatix.edition.search.domain

import javax.inject.Inject
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.domain.base.map
import nl.pellatix.domain.base.mapError
import nl.pellatix.edition.search.data.SearchApi
import nl.pellatix.edition.search.data.toDomain
import nl.pellatix.edition.search.domain.model.SearchResult

/**
 * Searches for [query], asking for at most [count] hits.
 */
class GetSearchResultUseCase @Inject constructor(private val api: SearchApi) {

    suspend operator fun invoke(query: String, count: Int): ResultOf<SearchResult, DomainError> =
        api.search(query, count).map { it.toDomain() }.mapError { it.generateGeneralDomainError() }
}
