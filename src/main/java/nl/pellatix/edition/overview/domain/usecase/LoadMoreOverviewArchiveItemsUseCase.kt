/*
 * Fetches one further archive page of an overview page's list, then maps its items and paging
 * flags to the domain. A network failure becomes a general domain error.
 */
package nl.pellatix.edition.overview.domain.usecase

import javax.inject.Inject
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.domain.base.map
import nl.pellatix.domain.base.mapError
import nl.pellatix.edition.overview.data.OverviewPageApi
import nl.pellatix.edition.overview.data.OverviewPageMapper
import nl.pellatix.edition.overview.domain.model.OverviewPaginatedArchiveItems

/**
 * Loads archive page [page] of the list of the overview page [id].
 */
class LoadMoreOverviewArchiveItemsUseCase @Inject constructor(
    private val api: OverviewPageApi,
    private val mapper: OverviewPageMapper,
) {
    /**
     * id fills one encoded path segment and page is sent as the "page" query parameter. The
     * mapper's archive overload turns the DTO into the domain page.
     */
    suspend operator fun invoke(id: String, page: Int): ResultOf<OverviewPaginatedArchiveItems, DomainError> =
        api.getArchiveItems(id, page).map { mapper.map(it) }.mapError { it.generateGeneralDomainError() }
}
