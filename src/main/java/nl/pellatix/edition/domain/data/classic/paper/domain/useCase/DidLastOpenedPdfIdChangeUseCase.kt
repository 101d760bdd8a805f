/*
 * Answers whether the given PDF id differs from the one the repository last recorded, leaving the
 * whole check to the repository.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

class DidLastOpenedPdfIdChangeUseCase @Inject constructor(
    private val repository: ClassicPaperRepository,
) {

    suspend operator fun invoke(currentPdfId: String): Boolean =
        repository.didLastOpenedPdfIdChange(currentPdfId)
}
