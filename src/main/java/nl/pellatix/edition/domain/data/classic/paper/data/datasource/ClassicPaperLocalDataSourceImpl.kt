/*
 * Stores each downloaded paper archive through FileSystemStorage and unpacks it into its own
 * directory. The getters then hand back file contents and Uris from that directory. The last
 * opened PDF's id and page are kept in the default SharedPreferences. savePaper must succeed
 * before the getters can find a paper's files. Archive writing goes through the storage's flow,
 * while unpacking runs on the IO dispatcher.
 */
package nl.pellatix.edition.domain.data.classic.paper.data.datasource

import android.content.SharedPreferences
import androidx.core.net.toFile
import java.io.File
import java.util.zip.ZipInputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.withContext
import nl.pellatix.common.storage.SharedPreferencesModule
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.internal.storage.file.FileSystemStorage
import okhttp3.ResponseBody

/**
 * Each paper lives in newspapers/<id>: the archive that the papers API serves, unpacked, holds the
 * publication JSON, the PDF and the cover image.
 */
internal class ClassicPaperLocalDataSourceImpl @Inject constructor(
    private val fileSystem: FileSystemStorage,
    @SharedPreferencesModule.DefaultSharedPreferences private val sharedPreferences: SharedPreferences,
) : ClassicPaperDataSource {

    companion object {
        private const val PATH_DIRECTORY = "newspapers"
        private const val PUBLICATION_FILE = "publication.json"
        private const val PDF_FILE = "paper.pdf"
        private const val IMAGE_FILE = "cover.jpg"
        private const val LAST_OPENED_PDF_ID_KEY = "classic_paper_last_opened_pdf_id"
        private const val LAST_OPENED_PDF_PAGE_KEY = "classic_paper_last_opened_pdf_page"
    }

    /**
     * Relative path used for reads, the existence check and removal on failure. unzip reaches the
     * same place through the archive's parent, which is the newspapers directory because the
     * archive is saved there.
     */
    private fun directoryOf(newspaperId: String) = "$PATH_DIRECTORY/$newspaperId"

    override suspend fun getPublicationJsonString(newspaperId: String) =
        fileSystem.getFileString(PUBLICATION_FILE, directoryOf(newspaperId))

    override suspend fun getPdfUrl(newspaperId: String) = fileSystem.getFileUri(PDF_FILE, directoryOf(newspaperId))

    override suspend fun getImageUrl(newspaperId: String) = fileSystem.getFileUri(IMAGE_FILE, directoryOf(newspaperId))

    /**
     * Checks the directory only. A paper whose unpacking failed part way has had its directory
     * removed, so it reads as absent.
     */
    override suspend fun newspaperExists(newspaperId: String) =
        fileSystem.getFileExist(directoryOf(newspaperId))

    override suspend fun savePaper(newspaperId: String, paperFile: ResponseBody): ResultOf<Int, LocalDomainError> {
        val archiveName = "$newspaperId.zip"
        // last waits for the flow's final emission and takes it as the save result. It throws if
        // the flow emits nothing.
        val saved = fileSystem.saveResponseBodyToFile(archiveName, PATH_DIRECTORY, paperFile).last()
        if (saved is ResultOf.Error) return saved
        val archive = fileSystem.getFileUri(archiveName, PATH_DIRECTORY)
        if (archive is ResultOf.Error) return archive
        // The Error case has already returned above, so the result is taken to be Success here.
        val archiveFile = (archive as ResultOf.Success).value.toFile()
        return withContext(Dispatchers.IO) {
            try {
                // Files land next to the archive. For example, id 42 saves newspapers/42.zip and
                // unpacks into newspapers/42.
                ResultOf.Success(unzip(archiveFile, File(archiveFile.parentFile, newspaperId)))
            } catch (e: Exception) {
                // Any exception part way removes the half-unpacked directory, so newspaperExists
                // does not report a broken paper.
                fileSystem.removeDirectory(directoryOf(newspaperId))
                ResultOf.Error(LocalDomainError.FileError(e))
            } finally {
                // The archive is deleted whether unpacking worked or not; only the unpacked files
                // remain.
                archiveFile.delete()
            }
        }
    }

    /**
     * Streams the entries in order and returns how many files were written. Directory entries are
     * skipped, and their folders are made on demand by mkdirs.
     */
    private fun unzip(archive: File, directory: File): Int {
        var count = 0
        ZipInputStream(archive.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { entry ->
                val file = File(directory, entry.name)
                // Every entry must resolve inside the target. A name like ../x resolves outside,
                // so require throws IllegalArgumentException, which savePaper's catch turns into
                // cleanup and an Error. The separator suffix stops a sibling such as 42b from
                // passing as 42.
                require(file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) { entry.name }
                file.parentFile?.mkdirs()
                // copyTo reads only to the end of the current entry, and nextEntry then moves on.
                // An existing file of the same name is overwritten.
                file.outputStream().use { zip.copyTo(it) }
                count++
            }
        }
        return count
    }

    /**
     * Id and page are written in one edit, so they change together.
     */
    override suspend fun updateLastOpenedPdf(pageIndex: Int, currentPdfId: String) {
        sharedPreferences.edit()
            .putString(LAST_OPENED_PDF_ID_KEY, currentPdfId)
            .putInt(LAST_OPENED_PDF_PAGE_KEY, pageIndex)
            .apply()
    }

    /**
     * With nothing stored, the saved id is null, so every id counts as changed.
     */
    override suspend fun didLastOpenedPdfIdChange(currentPdfId: String) =
        sharedPreferences.getString(LAST_OPENED_PDF_ID_KEY, null) != currentPdfId

    /**
     * True when the page last stored for the last opened PDF is the given one and that is its first
     * page; with no PDF opened yet, the first page counts as the last opened one.
     */
    override suspend fun isLastOpenedPdfFirstPage(pageIndex: Int) =
        pageIndex == 0 && sharedPreferences.getInt(LAST_OPENED_PDF_PAGE_KEY, 0) == pageIndex
}
