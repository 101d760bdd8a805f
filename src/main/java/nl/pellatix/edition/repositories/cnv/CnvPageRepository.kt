/*
 * Declares fetching a page's PDF, downloading it and rendering a thumbnail, plus a factory that
 * builds the implementation on the context's cache directory.
 */
package nl.pellatix.edition.repositories.cnv

import android.content.Context
import android.graphics.Bitmap

import java.io.File

import nl.pellatix.edition.repositories.RepositoryResult

interface CnvPageRepository {
    suspend fun fetchCnvPage(urlString: String) : RepositoryResult<String>
    fun downloadPdf(downloadUrl: String): File
    fun renderThumbnail(pdf: File): Bitmap?

    companion object {
        // Builds a new implementation on each call, so callers share no instance through this
        // factory.
        fun getInstance(context: Context) : CnvPageRepository {
            val cacheDirPath = context.cacheDir.toString()
            val repo: CnvPageRepository = CnvPageRepositoryImpl(cacheDirPath)
            return repo
        }
    }
}
