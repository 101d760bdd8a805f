/*
 * Declares the contract the classic paper use cases call to load a paper, its PDF location and its
 * page publication data. Each of those returns either the value or a LocalDomainError, and the
 * remaining methods track which PDF and page were last opened.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.repository

import android.net.Uri
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaper
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaperPublicationData

interface ClassicPaperRepository {
    suspend fun getClassicPaper(newspaperId: String): ResultOf<ClassicPaper, LocalDomainError>
    suspend fun getPdfUri(newspaperId: String): ResultOf<Uri, LocalDomainError>
    suspend fun getPublicationData(newspaperId: String): ResultOf<ClassicPaperPublicationData, LocalDomainError>
    suspend fun isFirstPageOfLastOpenedPdf(pageIndex: Int): Boolean
    suspend fun updateLastOpenedPdf(
        pageIndex: Int,
        currentPdfId: String,
    )
    suspend fun didLastOpenedPdfIdChange(currentPdfId: String): Boolean
}
