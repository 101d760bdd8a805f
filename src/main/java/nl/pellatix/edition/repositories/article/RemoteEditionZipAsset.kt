package nl.pellatix.edition.repositories.article

import android.content.res.AssetFileDescriptor

import java.io.File
import java.io.InputStream

import nl.pellatix.edition.repositories.DownloadRepository

/**
 * Edition asset backed by a remote zip file that is stored at a local path.
 */
internal data class RemoteEditionZipAsset(
  val editionZipUri: String,
  val localZipPath: File,
  val api: DownloadRepository
) : EditionAsset {

  /**
   * Only the interface default runs; the zip itself is fetched in openArchiveZip.
   */
  @Throws(EditionAsset.PrefetchException::class)
  override suspend fun makeLocallyAvailable() {
    super.makeLocallyAvailable()
    //nothing else to do here
  }

  override suspend fun toAssetFileDescriptor(): AssetFileDescriptor = localZipPath.openAsFileDescriptorOrOpenAs {
    openArchiveZip()
  }

  /**
   * Downloads the edition zip and opens it as an asset file descriptor at the local zip path.
   */
  suspend fun openArchiveZip(): AssetFileDescriptor {
    val resultBody = api.downloadFileRaw(editionZipUri)
    // Buffered with Kotlin's default 8192-byte buffer so the body is not read byte by byte.
    val stream : InputStream = resultBody!!.byteStream().buffered()
    // The download is written to localZipPath and opened from there.
    return openAsFileDescriptor(stream, localZipPath)
  }

}
