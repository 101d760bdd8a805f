/*
 * Loads the classic paper for the given newspaper id from the repository, giving back either the
 * paper or a LocalDomainError, with the id passed by name and the result returned unchanged.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaper
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

class GetLocalClassicPaperUseCase @Inject constructor(
    private val repository: ClassicPaperRepository,
) {
    suspend operator fun invoke(newspaperId: String): ResultOf<ClassicPaper, LocalDomainError> = repository.getClassicPaper(newspaperId = newspaperId)
}
