/*
 * Defines the contract for reading the edition archive and builds a shared instance from a
 * Context. getArchive returns the archive wrapped in a RepositoryResult, and editionFileSystem
 * exposes where edition files are stored. The companion wires the implementation to the Retrofit
 * archive source and to a file system rooted in the app's files storage, with zip use off and
 * assets found through the download repositories.
 */
package nl.pellatix.edition.repositories.eom

import android.content.Context
import nl.pellatix.edition.domain.eom.MobileEditionArchive
import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.repositories.DownloadRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.article.AssetLocatorImpl
import nl.pellatix.edition.repositories.article.EditionFileSystem
import nl.pellatix.edition.repositories.article.EditionFileSystemImpl
import nl.pellatix.edition.repositories.article.EditionResourceLocator
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder

interface MobileEditionArchiveRepository {
    @Throws(NetworkApiException::class)
    suspend fun getArchive(): RepositoryResult<MobileEditionArchive>
    val editionFileSystem: EditionFileSystem

    /**
     * The factory lambda receives the Context given to getInstance. Each dependency is also
     * obtained through its own getInstance with that same Context.
     */
    companion object : SingletonHolder<MobileEditionArchiveRepository, Context>(
        {
            MobileEditionArchiveRepositoryImpl(
                MobileEditionArchiveRetrofitRepository.getInstance(it),

                EditionFileSystemImpl(
                    useZip = false,

                    fileRoot = EditionResourceLocator.StorageRoot.getFilesInstance(it),
                    assetLocator = AssetLocatorImpl(
                        DownloadRepository.getInstance(it),
                        DownloadArticleRepository.getInstance(it))
                ),
            )
        }
    )
}
