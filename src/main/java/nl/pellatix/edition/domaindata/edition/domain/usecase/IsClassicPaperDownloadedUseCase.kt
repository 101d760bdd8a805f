/*
 * Reports whether a classic paper with the given newspaper id is stored, delegating straight to
 * the repository check.
 */
package nl.pellatix.edition.domaindata.edition.domain.usecase

import nl.pellatix.edition.domaindata.edition.domain.repository.EditionClassicPaperRepository

class IsClassicPaperDownloadedUseCase(
    private val repository: EditionClassicPaperRepository
) {
    suspend operator fun invoke(newspaperId: String) = repository.classicPaperExist(newspaperId)
}
