/*
 * Asks the repository whether a page index is the first page of the PDF it last recorded as
 * opened, doing no check of its own.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

class IsFirstPageOfLastOpenedPdfUseCase @Inject constructor(
    private val repository: ClassicPaperRepository
){

    suspend operator fun invoke(pageIndex: Int): Boolean =
        repository.isFirstPageOfLastOpenedPdf(pageIndex)
}
