/*
 * Collects the hit box layer ids found across all pages of a paper's publication data, giving each
 * id once, as the paper's article ids.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.map
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

class GetClassicPaperArticleIdsUseCase @Inject constructor(
    private val repository: ClassicPaperRepository
) {
    suspend operator fun invoke(classicPaperId: String): ResultOf<List<String>, LocalDomainError> =
        repository.getPublicationData(classicPaperId).map { publicationData ->
            publicationData.pages.flatMap { page ->
                page.hitBoxLayers.map { it.id }
            }.distinct()
        }
}
