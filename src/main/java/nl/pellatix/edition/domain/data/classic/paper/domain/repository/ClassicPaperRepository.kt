package nl.pellatix.edition.domain.data.classic.paper.domain.repository

import nl.pellatix.domain.base.ResultOf

/**
 * All methods suspend, so callers need a coroutine. The three lookups take a newspaper id and wrap
 * their outcome in ResultOf.
 */
interface ClassicPaperRepository {
    suspend fun getClassicPaper(newspaperId: String): ResultOf
    suspend fun getPdfUri(newspaperId: String): ResultOf
    suspend fun getPublicationData(newspaperId: String): ResultOf
    suspend fun isFirstPageOfLastOpenedPdf(pageIndex: Int): Boolean
    suspend fun updateLastOpenedPdf(
        pageIndex: Int,
        currentPdfId: String,
    )
    suspend fun didLastOpenedPdfIdChange(currentPdfId: String): Boolean
}
