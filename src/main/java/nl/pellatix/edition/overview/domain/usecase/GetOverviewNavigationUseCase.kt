/*
 * Fetches the navigation for a url path, then turns it into the domain model. A network failure
 * becomes a general domain error.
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
import nl.pellatix.edition.overview.domain.model.OverviewNavigation

/**
 * Loads the tabs around the overview page at [urlPath] from the overview BFF.
 */
class GetOverviewNavigationUseCase @Inject constructor(
    private val api: OverviewPageApi,
    private val mapper: OverviewPageMapper,
) {
    /**
     * The api call is the only network step. Its result goes through the mapper's navigation
     * overload, and any NetworkApiException goes through generateGeneralDomainError. The path is
     * inserted without further encoding, so it must already be encoded and its slashes stay path
     * separators.
     */
    suspend operator fun invoke(urlPath: String): ResultOf<OverviewNavigation, DomainError> =
        api.getNavigation(urlPath).map { mapper.map(it) }.mapError { it.generateGeneralDomainError() }
}
