/*
 * Returns the URI of a newspaper's PDF, or a LocalDomainError, by passing the id straight to the
 * repository; no logic of its own is added on top.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import android.net.Uri
import javax.inject.Inject
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository

class GetClassicPaperPdfUriDataUseCase @Inject constructor(
    private val repository: ClassicPaperRepository
) {
    suspend operator fun invoke(
        newspaperId: String
    ): ResultOf<Uri, LocalDomainError> = repository.getPdfUri(newspaperId)
}
