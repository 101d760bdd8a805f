package nl.pellatix.edition.repositories.cnv

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.io.copyTo
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.retrofit.handleNetworkingError

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CnvPageRepositoryImpl(
    val cacheDir: String,
    val coco: CoroutineDispatcher = newSingleThreadContext("CnvThreads")
) : CnvPageRepository {

    /**
     * Runs on coco and yields a file URI for the cached PDF. For example, a URL ending in
     * /page1.pdf maps to cacheDir/page1.pdf.
     */
    override suspend fun fetchCnvPage(urlString: String): RepositoryResult<String> = RepositoryResult.runInRepositoryScope(
        coco
    ) {
        handleNetworkingError {
            // The cache key is only the last path segment of the URL, so two URLs ending in the
            // same file name share one cached file.
            val fileName = Uri.parse(urlString).lastPathSegment
            val pathForFile = "$cacheDir/$fileName"
            val file = File(pathForFile)

            // Only download when the PDF is not cached yet
            if (!file.exists()) {
                downloadPdf(urlString)
            }

            Uri.fromFile(file).toString()
        }
    }

    override fun downloadPdf(downloadUrl: String) : File {
        val downloadedFileName = Uri.parse(downloadUrl).lastPathSegment
        val pathForFile = "$cacheDir/$downloadedFileName"

        val fileForDownload = File(pathForFile)
        // Written under another name and renamed once complete, so a download that breaks off
        // leaves no partial file that fetchCnvPage would take for the cached PDF.
        val partialFile = File("$pathForFile.part")

        val request = Request.Builder().url(downloadUrl).build()
        // execute() blocks the calling thread until the response arrives, so this must not run on
        // the main thread.
        val response: Response = OkHttpClient().newCall(request).execute()
        // An error status carries no PDF, so nothing is cached for it.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Unexpected response ${response.code} for $downloadUrl")
        }
        val inputStream: InputStream? = response.body?.byteStream()

        val outputStream = FileOutputStream(partialFile)
        // Both streams are closed also when the download breaks off.
        try {
            // With no response body, the file is still created but left empty.
            inputStream?.copyTo(outputStream)
            outputStream.flush()
        } finally {
            outputStream.close()
            inputStream?.close()
        }
        partialFile.renameTo(fileForDownload)

        return fileForDownload
    }

    override fun renderThumbnail(pdf: File): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // The page, the renderer and the descriptor are closed in that order, also when a step fails.
            ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { pdfRenderer ->

                    // Only the first page is used for the thumbnail.
                    pdfRenderer.openPage(0).use { currentPage ->

                        // Create a new bitmap at 40% of the width and height of the PDF page and render the page in it
                        val density = currentPage.width
                        val width = density*0.4
                        val height = currentPage.height*0.4

                        // A 600x800 page gives a 240x320 bitmap. Rendering with no clip or transform scales
                        // the whole page to fill it.
                        val pageBitmap = Bitmap.createBitmap(width.roundToInt(), height.roundToInt(), Bitmap.Config.ARGB_8888)
                        currentPage.render(pageBitmap, null, null, 1)
                        bitmap = pageBitmap
                    }
                }
            }

        } catch (e: Exception) {
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, e.message, null, TolbaakenLogLevel.Error)
            }
        }

        return bitmap
    }
}
