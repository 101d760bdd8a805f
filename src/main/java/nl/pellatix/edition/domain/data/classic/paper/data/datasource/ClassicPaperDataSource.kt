package nl.pellatix.edition.domain.data.classic.paper.data.datasource

import android.net.Uri
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import okhttp3.ResponseBody

/**
 * The classic papers kept on the device, each unpacked from its downloaded archive, and the last
 * opened PDF.
 */
interface ClassicPaperDataSource {
    suspend fun getPublicationJsonString(newspaperId: String): ResultOf<String, LocalDomainError>
    suspend fun getPdfUrl(newspaperId: String): ResultOf<Uri, LocalDomainError>
    suspend fun getImageUrl(newspaperId: String): ResultOf<Uri, LocalDomainError>
    suspend fun newspaperExists(newspaperId: String): Boolean

    /** Stores a downloaded paper archive; on success, the number of files unpacked from it. */
    suspend fun savePaper(newspaperId: String, paperFile: ResponseBody): ResultOf<Int, LocalDomainError>
    suspend fun updateLastOpenedPdf(pageIndex: Int, currentPdfId: String)
    suspend fun didLastOpenedPdfIdChange(currentPdfId: String): Boolean
    suspend fun isLastOpenedPdfFirstPage(pageIndex: Int): Boolean
}
