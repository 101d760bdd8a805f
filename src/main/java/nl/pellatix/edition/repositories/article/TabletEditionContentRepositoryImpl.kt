/*
 * Resolves edition article assets through an AssetLocator and manages the app's on-disk caches. An
 * article URL becomes an EditionContentResourceLocator inside the edition zip for its prefix, and
 * an encoded URI is decoded into a locator; both are then resolved by assetLocator. Expiry cleanup
 * runs in a launched coroutine: it removes everything in cacheDir, then walks
 * filesDir/edition-cache depth-first, removing only files older than two days and empty
 * directories. Downloads go to editionFileSystem, and any exception in the result is logged as a
 * warning.
 */
package nl.pellatix.edition.repositories.article

import android.net.Uri

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.io.File
import java.util.UUID

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.io.deleteRecursively
import kotlin.time.Duration.Companion.days

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.RepositoryResult

class TabletEditionContentRepositoryImpl(
    val cacheDir: File,
    val filesDir: File,
    val storageRoot: EditionResourceLocator.StorageRoot,
    val coco: CoroutineContext,
    val editionFileSystem: EditionFileSystem,
    val assetLocator: AssetLocator
) : TabletEditionContentRepository {

    override fun getArticleAsset(url: String, prefix: String, storagePath: String?): EditionAsset {
        val editionResourceLocator = EditionResourceLocator.EditionContentResourceLocator(
            editionZip = EditionResourceLocator.ofEditionZip(storageRoot, prefix),
            pathInZip = storagePath ?: Uri.parse(url).lastPathSegment ?: UUID.randomUUID()
                .toString(),
            remoteUrl = url,
            null
        )

        return getEditionAsset(editionResourceLocator)
    }

    override fun getEditionAsset(uri: Uri): EditionAsset {
        val resourceLocator = EditionResourceLocator.decode(uri)
        return assetLocator.getEditionAsset(resourceLocator)
    }

    override fun isLocallyAvailable(item: EditionArchiveItem): Boolean {
        return editionFileSystem.areAllAssetsDownloaded(item)
    }

    fun isEmptyDir(it: File): Boolean {
        // isDirectory is checked first, so a plain file is never counted as an empty directory
        // even though list() returns null for it.
        return it.isDirectory && it.list().isNullOrEmpty()
    }

    fun deleteFile(it: File) {
        if (logFileStorage) {
            Tolbaaken.log(message = "Delete file: ${it.absolutePath}")
        }

        it.delete()
    }

    fun checkShouldDelete(it: File) {
        // The threshold is now minus 2 days (172,800,000 ms). In the log line, a positive value
        // means the file's modification time is already past that threshold.
        val expiryTime = System.currentTimeMillis() - 2.days.inWholeMilliseconds
        Tolbaaken.log(message = "Time until expiry: ${expiryTime - it.lastModified()}")

        if (it.isFile && it.lastModified() < expiryTime) {
            deleteFile(it)
        } else if (isEmptyDir(it)) {
            deleteFile(it)
        } else if (logFileStorage) {
            Tolbaaken.log(
                message = "Retaining: ${it.absolutePath}"
            )
        }
    }

    /**
     * Deletes expired files and empty directories below and including [file]
     */
    fun deleteCacheRecursively(file: File) {
        // listFiles() returns null for files and missing paths, which ends the recursion there.
        file.listFiles()?.forEach {
            deleteCacheRecursively(it)
        }

        checkShouldDelete(file)
    }

    override fun clearExpiredCache() {
        if (logFileStorage) {
            Tolbaaken.log(message = "Expiring cache")
        }

        val scope = CoroutineScope(coco)

        // launch returns immediately, so the caller does not wait for the deletion. The scope is
        // created locally and is not kept.
        scope.launch {
            Tolbaaken.log(message = "Deleting $cacheDir recursively ")

            // Nothing here checks file age: every entry in cacheDir is removed. Only edition-cache
            // is subject to the two-day rule.
            cacheDir.listFiles()?.forEach {
                if (it.isDirectory) {
                    it.deleteRecursively()
                }
                if (it.isFile) {
                    deleteFile(it)
                }
            }

            val editionCacheDir = File(filesDir, "edition-cache")
            Tolbaaken.log(message = "Deleting expired files in $editionCacheDir")
            deleteCacheRecursively(editionCacheDir)
        }
    }

    override fun onConsentStringChanged() {
        if (logFileStorage) {
            Tolbaaken.log(message = "force deleting cache")
        }

        val deleteOnStartupFile = File(cacheDir, "delete-on-startup")
        // These deletions run synchronously on the calling thread and ignore file age.
        deleteOnStartupFile.deleteRecursively()

        val editionCacheDir = File(filesDir, "edition-cache")
        editionCacheDir.deleteRecursively()
    }

    override suspend fun makeLocallyAvailable(
        item: EditionArchiveItem,
        edition: Edition
    ) {
        Tolbaaken.log(message = "makeLocallyAvailable item: $item")

        // The work runs in the caller's coroutine context rather than in coco.
        RepositoryResult.runInRepositoryScope(coroutineContext) {
            editionFileSystem.makeLocallyAvailable(item, edition)
        }.transform { _, exception ->
            exception
        }?.also {
            Tolbaaken.log(
                message = "Error in downloadEdition ${it.message}",
                throwable = it,
                logLevel = TolbaakenLogLevel.Warn
            )
        }
    }

    /**
     * This is the same lookup as the Uri overload, but it takes an already-decoded locator.
     */
    override fun getEditionAsset(
        resourceLocator: EditionResourceLocator
    ): EditionAsset {
        return assetLocator.getEditionAsset(resourceLocator)
    }
}
