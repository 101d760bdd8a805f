/*
 * Produces an AssetFileDescriptor for one named asset. The asset comes from the local edition zip
 * when that zip exists, and is downloaded from remoteAssetUrl otherwise. toAssetFileDescriptor
 * builds the cache path and hands the zip-or-download choice as a block to
 * openAsFileDescriptorOrOpenAs.
 */
package nl.pellatix.edition.repositories.article

import android.content.res.AssetFileDescriptor

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.io.File

import nl.pellatix.edition.repositories.DownloadArticleRepository

data class ZippedEditionAsset(
    val zipFile: File,
    val cacheRoot: File,
    val assetName: String,
    val remoteAssetUrl: String,
    val api: DownloadArticleRepository
) : EditionAsset {

    override suspend fun toAssetFileDescriptor(): AssetFileDescriptor {
        val cachePath = File(cacheRoot, assetName)
        if (logFileInfo) Tolbaaken.log(
            message = "ZippedEditionFile zipFile: $zipFile cachePath: $cachePath",
            level = TolbaakenLogLevel.Debug
        )
        return cachePath.openAsFileDescriptorOrOpenAs {
            // The zip is used only when the path exists and is a regular file, so a missing path
            // or a directory falls through to the download.
            if (zipFile.exists() && zipFile.isFile) openZipped() else openUnzipped()
        }
    }

    suspend fun openUnzipped(): AssetFileDescriptor {
        val cachePath = File(cacheRoot, assetName)
        try {
            val downloadedResponseBody = api.downloadArticleFileRaw(remoteAssetUrl, useMetering = false)
            val inputStream = downloadedResponseBody.byteStream().buffered()
            // The body is written through the same cacheRoot/assetName path that
            // toAssetFileDescriptor computes.
            return openAsFileDescriptor(inputStream, cachePath)
        } catch (e: Exception) {
            if (logFileInfo) Tolbaaken.log(
                message = "Error downloading ${this}, ${e.message}",
                level = TolbaakenLogLevel.Debug
            )
            // The exception is rethrown after logging, so callers still see the download failure.
            throw e
        }
    }

    fun openZipped(): AssetFileDescriptor {
        val zipped = EditionZipFile(zipFile)
        return zipped.getAssetFileDescriptorForAsset(assetName)
    }

}
