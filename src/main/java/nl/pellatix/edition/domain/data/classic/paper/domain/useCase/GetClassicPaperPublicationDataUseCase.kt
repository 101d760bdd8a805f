/*
 * Fetches the publication data for a classic paper by handing the id to the repository and
 * returning its data or LocalDomainError as given. GetClassicPaperArticleIdsUseCase builds on the
 * same repository call.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaperPublicationData
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

class GetClassicPaperPublicationDataUseCase @Inject constructor(
    private val repository: ClassicPaperRepository
) {
    suspend operator fun invoke(
        classicPaperId: String
    ): ResultOf<ClassicPaperPublicationData, LocalDomainError> = repository.getPublicationData(classicPaperId)
}
