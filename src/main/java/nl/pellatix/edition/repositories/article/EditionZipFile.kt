/*
 * Wraps an edition zip stored on local storage and returns file descriptors for named entries
 * inside it. When logFileInfo is set and a logger exists, lookups are logged at debug level.
 */
package nl.pellatix.edition.repositories.article

import android.content.res.AssetFileDescriptor

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.io.File
import java.io.FileNotFoundException

/**
 * Opens assets stored inside a local edition zip file.
 */
internal class EditionZipFile(
  storagePath: File
) {
  val path = storagePath.absolutePath
  /**
   * Built once at construction and reused by every lookup.
   */
  val zipFile: ZipResourceFile = ZipResourceFile(storagePath.absolutePath)

  fun getAssetFileDescriptorForAsset(assetPath:String): AssetFileDescriptor {
    if (logFileInfo) Tolbaaken.logger?.let {
      Tolbaaken.log(it, null, "Opening asset in zip: $path, asset: $assetPath", null, TolbaakenLogLevel.Debug)
    }
    val entries = zipFile.allEntries.filter { ro -> ro.mFileName == assetPath }
    if (logFileInfo) Tolbaaken.logger?.let {
      Tolbaaken.log(it, null, "found zip entry: $entries", null, TolbaakenLogLevel.Debug)
    }

    // A null descriptor becomes a FileNotFoundException whose message lists every entry in the
    // archive, so callers never receive null.
    val resource = zipFile.getAssetFileDescriptor(assetPath)
        ?: throw FileNotFoundException("Asset $assetPath not found in $path. Available resources: ${zipFile.allEntries}")
    return resource
  }
}
