/*
 * Stores and reads files under the app's private files directory: strings, file URIs, whole
 * directories and downloaded response bodies. Every operation except the existence check goes
 * through catching, so an exception comes back as a FileError result instead of being thrown.
 * Saving a download runs as a flow of one value on the IO dispatcher.
 */
package nl.pellatix.edition.internal.storage.file

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import okhttp3.ResponseBody

/**
 * [FileSystemStorage] in the app's private files directory: every directory path is relative to it.
 */
internal class FileSystemStorageImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : FileSystemStorage {

    /**
     * A path such as "a/b" resolves to filesDir/a/b, and nothing is created here.
     */
    private fun directory(pathDirectory: String) = File(context.filesDir, pathDirectory)

    /**
     * Catches Exception only, so Errors such as OutOfMemoryError still propagate.
     */
    private inline fun <T> catching(block: () -> T): ResultOf<T, LocalDomainError> = try {
        ResultOf.Success(block())
    } catch (e: Exception) {
        ResultOf.Error(LocalDomainError.FileError(e))
    }

    override fun getFileString(fileName: String, pathDirectory: String) =
        catching { File(directory(pathDirectory), fileName).readText() }

    override fun getFileUri(fileName: String, pathDirectory: String) = catching {
        val file = File(directory(pathDirectory), fileName)
        // A missing file or a directory becomes an error result, because Uri.fromFile does not
        // check.
        if (!file.isFile) throw java.io.FileNotFoundException(file.path)
        Uri.fromFile(file)
    }

    override fun getFileExist(pathDirectory: String): Boolean = directory(pathDirectory).exists()

    /**
     * A missing directory makes listFiles return null, which counts as a success with nothing
     * deleted; the directory itself is kept.
     */
    override fun clearDirectory(pathDirectory: String) =
        catching { directory(pathDirectory).listFiles()?.forEach { it.deleteRecursively() }; Unit }

    /**
     * The result carries deleteRecursively's Boolean, so a partial delete is a success holding
     * false.
     */
    override fun removeDirectory(pathDirectory: String) = catching { directory(pathDirectory).deleteRecursively() }

    override fun saveResponseBodyToFile(
        fileName: String,
        pathDirectory: String,
        responseBody: ResponseBody,
    ): Flow<ResultOf<Unit, LocalDomainError>> = flow {
        emit(
            catching {
                // mkdirs also creates missing parents. Its result is ignored, so a failure shows
                // up only when the file is opened.
                val directory = directory(pathDirectory).apply { mkdirs() }
                responseBody.use { body ->
                    File(directory, fileName).outputStream().use { body.byteStream().copyTo(it) }
                }
                Unit
            },
        )
    }.flowOn(Dispatchers.IO)
}
