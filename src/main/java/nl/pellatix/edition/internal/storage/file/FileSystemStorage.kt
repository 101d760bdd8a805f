/*
 * Declares storage operations that work on a file name inside a directory path: reading text or a
 * Uri, checking existence, clearing or removing a directory, and writing a response body to a
 * file. Results are typed as ResultOf with LocalDomainError.
 */
package nl.pellatix.edition.internal.storage.file

import android.net.Uri

import kotlinx.coroutines.flow.Flow

import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf

import okhttp3.ResponseBody

internal interface FileSystemStorage {
    fun getFileString(fileName: String, pathDirectory: String): ResultOf<String, LocalDomainError>

    fun getFileUri(fileName: String, pathDirectory: String): ResultOf<Uri, LocalDomainError>

    /**
     * Takes only a directory path, with no file name.
     */
    fun getFileExist(pathDirectory: String): Boolean

    fun clearDirectory(pathDirectory: String): ResultOf<Unit, LocalDomainError>

    fun removeDirectory(pathDirectory: String): ResultOf<Boolean, LocalDomainError>

    /**
     * The save returns a Flow of results instead of a single value.
     */
    fun saveResponseBodyToFile(fileName: String, pathDirectory: String, responseBody: ResponseBody): Flow<ResultOf<Unit, LocalDomainError>>
}
