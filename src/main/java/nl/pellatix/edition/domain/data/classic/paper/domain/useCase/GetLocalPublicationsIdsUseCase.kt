/*
 * Lists the ids of the publications the local publications repository returns, keeping the
 * repository's order and any repeated ids as they come.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository

class GetLocalPublicationsIdsUseCase @Inject constructor(
    private val localPublicationsRepository: LocalPublicationsRepository,
) {

    suspend operator fun invoke(): List<String> {
        return localPublicationsRepository.getPublications()
            .map { it.id }
    }
}
