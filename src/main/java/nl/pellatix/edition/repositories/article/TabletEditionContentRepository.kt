/*
 * Defines the operations for resolving edition and article assets, handling consent changes and
 * expired cache, and fetching archive items for offline use. It also provides factories that wire
 * up an implementation. The context-based getInstance gathers the download repositories, builds an
 * AssetLocatorImpl and a storage root, and delegates to the second overload on Dispatchers.IO.
 * That overload builds the EditionFileSystemImpl from the same locator and root and passes both
 * into TabletEditionContentRepositoryImpl, so the file system and the repository share one locator
 * and storage root.
 */
package nl.pellatix.edition.repositories.article

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.repositories.DownloadRepository
import kotlin.coroutines.CoroutineContext

interface TabletEditionContentRepository {
    fun getEditionAsset(uri: Uri): EditionAsset

    fun getArticleAsset(url: String, prefix: String, storagePath: String?): EditionAsset

    fun getEditionAsset(resourceLocator: EditionResourceLocator): EditionAsset

    fun onConsentStringChanged()
    fun clearExpiredCache()

    suspend fun makeLocallyAvailable(item: EditionArchiveItem, edition: Edition)

    fun isLocallyAvailable(item: EditionArchiveItem): Boolean

    companion object {

        /**
         * Each call builds a new repository, file system and locator; nothing in this method
         * caches the result.
         */
        fun getInstance(context: Context): TabletEditionContentRepository {
            val contentApi = DownloadArticleRepository.getInstance(context)

            val downloadRepository = DownloadRepository.getInstance(context)
            val assetLocator = AssetLocatorImpl(downloadRepository, contentApi)
            val storageRoot = EditionResourceLocator.StorageRoot.getFilesInstance(context)

            return getInstance(
                Dispatchers.IO,
                context.filesDir,
                context.cacheDir,
                storageRoot,
                assetLocator,
            )
        }

        /**
         * Lets callers choose the coroutine context, directories, storage root and zip mode
         * directly; useZip defaults to false and goes only to the file system.
         */
        fun getInstance(
            coco: CoroutineContext,
            filesDir: File,
            cacheDir: File,
            storageRoot: EditionResourceLocator.StorageRoot,
            assetLocator: AssetLocatorImpl,
            useZip: Boolean = false
        ): TabletEditionContentRepository {
            val fileSystemResolver = EditionFileSystemImpl(useZip, storageRoot, assetLocator)

            return TabletEditionContentRepositoryImpl(
                cacheDir = cacheDir,
                filesDir = filesDir,
                storageRoot = storageRoot,
                coco = coco,
                editionFileSystem = fileSystemResolver,
                assetLocator = assetLocator,
            )
        }
    }
}

/**
 * "false".toBoolean() always yields false, so this top-level value is a constant false.
 */
val logFileStorage = "false".toBoolean()
