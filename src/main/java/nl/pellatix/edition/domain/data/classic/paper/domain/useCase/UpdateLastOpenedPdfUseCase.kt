/*
 * Passes a page index and PDF id to the repository to be recorded as the last opened PDF, in that
 * argument order, with no checks here.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

class UpdateLastOpenedPdfUseCase @Inject constructor(
    private val repository: ClassicPaperRepository
) {
    suspend operator fun invoke(
        pageIndex: Int,
        currentPdfId: String,
    ) {
        repository.updateLastOpenedPdf(pageIndex, currentPdfId)
    }
}
