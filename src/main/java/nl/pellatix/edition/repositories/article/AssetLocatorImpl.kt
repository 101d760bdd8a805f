/*
 * Maps each EditionResourceLocator case to an EditionAsset. Whole-zip assets get the download
 * repository, and files inside a zip get the article download repository.
 */
package nl.pellatix.edition.repositories.article

import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.repositories.DownloadRepository

class AssetLocatorImpl(
        val downloadRepository: DownloadRepository,
        val downloadArticleRepository: DownloadArticleRepository
) : AssetLocator {

    override fun getEditionAsset(resourceLocator: EditionResourceLocator): EditionAsset = when (resourceLocator) {
        is EditionResourceLocator.EditionZip -> EditionAsset.createEditionZipFile(resourceLocator.assetBundleUrl, resourceLocator.zipPath, downloadRepository)
        is EditionResourceLocator.EditionContentResourceLocator -> EditionAsset.createZippedEditionFile(
                resourceLocator.editionZip.zipPath,
                resourceLocator.editionZip.cachePath,
                resourceLocator.pathInZip,
                resourceLocator.remoteUrl,
                downloadArticleRepository
        )
        is EditionResourceLocator.StorageRoot -> throw IllegalArgumentException("Can't get root storage as file")
    }
}
