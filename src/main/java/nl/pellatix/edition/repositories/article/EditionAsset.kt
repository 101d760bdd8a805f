/*
 * Defines edition assets that can be opened as AssetFileDescriptors and prefetched.
 * makeLocallyAvailable prefetches by reading the whole descriptor into a sink that drops every
 * byte. The companion chooses the concrete asset type for each case. The top-level helpers make up
 * a cache-or-fetch path: openAsFileDescriptorOrOpenAs serves an existing non-empty cache file, or
 * else runs a block, and openAsFileDescriptor streams content into a cache file and reopens it
 * read-only.
 */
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
import android.os.ParcelFileDescriptor
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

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
            toAssetFileDescriptor().createInputStream().use { it.buffered().copyTo(MemoryOutputStream) }
        } catch(e: Exception) {
            // Only two failures are rethrown as PrefetchException: a network failure, where
            // UnknownHostException is the direct cause, and a full disk, where the cause is an
            // IOException whose own cause is an ErrnoException with ENOSPC. Any other failure is
            // logged and swallowed, and the call then returns normally.
            val networkError = e.cause?.takeIf { it is UnknownHostException}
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

@JvmField
val logFileInfo = "true".toBoolean()

/**
 * Offset 0 and UNKNOWN_LENGTH make the descriptor cover the whole file from its start.
 */
fun ParcelFileDescriptor.asAssetFileDescriptor() = AssetFileDescriptor(
    this,
    0,
    AssetFileDescriptor.UNKNOWN_LENGTH
)

suspend fun File?.openAsFileDescriptorOrOpenAs(block: suspend () -> AssetFileDescriptor): AssetFileDescriptor {
    // A missing or zero-length file counts as not cached, so an empty file left behind is fetched
    // again through block rather than served.
    return if (this != null && this.exists() && this.length() > 0) {
        if (logFileInfo)
            Tolbaaken.debug { "File exists size: ${this.length()}, returning fd of the cache-file (${this.absolutePath})" }
        ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY).asAssetFileDescriptor()
    } else {
        block()
    }
}

suspend fun openAsFileDescriptor(
    input: InputStream,
    cacheLocation: File
): AssetFileDescriptor {
    if (logFileInfo)
        Tolbaaken.debug { "Ensuring parent dirs" }

    // The result of mkdirs is ignored. createNewFile returns false if the file already exists, and
    // FileOutputStream then truncates that file.
    cacheLocation.parentFile?.mkdirs()

    if (logFileInfo)
        Tolbaaken.debug { "Creating file" }

    cacheLocation.createNewFile()

    if (logFileInfo)
        Tolbaaken.debug { "Open outputStream" }

    val outputStream = FileOutputStream(cacheLocation)

    if (logFileInfo)
        Tolbaaken.debug { "In coroutine, copying content" }

    try {
        // use closes the input whether the copy succeeds or fails.
        input.use { inputStream -> inputStream.copyToAllAndFlush(outputStream) }

        if (logFileInfo)
            Tolbaaken.debug { "Closing outputs" }

        withContext(coroutineContext) {
            outputStream.close()
        }
    } catch (e: IOException) {
        if (logFileInfo)
            Tolbaaken.debug(throwable = e) { "Error downloading file: ${e.message}" }

        runCatching { outputStream.close() }
        cacheLocation.delete()
        throw e
    }

    if (logFileInfo)
        Tolbaaken.debug { "Returning FD" }

    // The file is reopened read-only only after it has been fully written and closed.
    return ParcelFileDescriptor.open(cacheLocation, ParcelFileDescriptor.MODE_READ_ONLY)
        .asAssetFileDescriptor()
}

/**
 * Copies the stream to its end, writing each chunk to out1 and then to the optional out2, and
 * returns the total byte count. The input stream is not closed here.
 */
internal fun InputStream.copyToAllAndFlush(
    out1: OutputStream
    , out2: OutputStream? = null
    , bufferSize: Int = DEFAULT_BUFFER_SIZE
): Long {
    if (logFileInfo)
        Tolbaaken.debug { "copying to multiple streams" }

    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    // read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes nothing and
    // loops again. Example: a 20,000-byte stream with the default 8,192-byte buffer is read as
    // 8,192, 8,192 and 3,616 bytes.
    var bytes = read(buffer)
    while (bytes >= 0) {
        if (logFileInfo)
            Tolbaaken.debug { "read $bytes bytes" }

        if (logFileInfo)
            // This logs bytesCopied before the current chunk is added, so it shows the total of
            // the earlier chunks.
            Tolbaaken.debug { "total bytes: $bytesCopied" }

        out1.write(buffer, 0, bytes)

        out2?.write(buffer, 0, bytes)

        bytesCopied += bytes

        bytes = read(buffer)
    }

    if (logFileInfo)
        Tolbaaken.debug { "Flushing streams" }

    out1.flush()
    out2?.flush()

    if (logFileInfo)
        Tolbaaken.debug { "Stream finished, copied: $bytesCopied bytes" }

    return bytesCopied
}
