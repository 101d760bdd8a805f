package nl.pellatix.edition.repositories.article

import android.content.res.AssetFileDescriptor
import android.system.ErrnoException
import android.system.OsConstants

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.UnknownHostException

import nl.pellatix.edition.repositories.DownloadArticleRepository
import nl.pellatix.edition.repositories.DownloadRepository

interface EditionAsset {

    // Reads the whole asset once so that it ends up available locally.
    @Throws(PrefetchException::class)
    suspend fun makeLocallyAvailable() {
        if (logFileInfo) {
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "Ensuring local availability of $this", null, TolbaakenLogLevel.Debug)
            }
        }
        try {
            // The bytes are thrown away; reading to the end is what leaves the asset available
            // locally.
            toAssetFileDescriptor().createInputStream().use { it.buffered().copyTo(MemoryOutputStream) }
        } catch(e: Exception) {
            // Only the direct cause is checked, so an UnknownHostException thrown itself or nested
            // deeper is not treated as a network error.
            val networkError = e.cause?.takeIf { it is UnknownHostException}
            // Out-of-space counts only when the cause is an IOException whose own cause is an
            // ErrnoException with ENOSPC.
            val noSpaceError = (e.cause as? IOException)?.takeIf { (it.cause as? ErrnoException)?.errno == OsConstants.ENOSPC }
            when {
                networkError != null -> throw PrefetchException(networkError)
                noSpaceError != null -> throw PrefetchException(noSpaceError)
                else -> Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "Error in makeLocallyAvailable: ${e.message}", e, TolbaakenLogLevel.Error)
                }
            }

        }
    }

    class PrefetchException(cause: Throwable): Exception(cause)

    suspend fun toAssetFileDescriptor(): AssetFileDescriptor

    companion object {
        fun createZippedEditionFile(
                zipFile: File,
                cacheRoot: File,
                assetName: String,
                remoteAssetUrl: String,
                api: DownloadArticleRepository): EditionAsset =
                ZippedEditionAsset(zipFile, cacheRoot, assetName, remoteAssetUrl, api)

        fun createEditionZipFile(
                editionBundleUrl: String,
                localZipPath: File,
                api: DownloadRepository): EditionAsset =
                RemoteEditionZipAsset(editionBundleUrl, localZipPath, api)
    }

    // Discards everything written to it.
    object MemoryOutputStream : OutputStream() {
        override fun write(b : Int) { }
    }
}
