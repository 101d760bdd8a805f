/*
 * Serves edition assets by URI: openAssetFile fetches the asset from the tablet repository and
 * converts it into an asset file descriptor, while openFile only logs the call and returns null.
 */
package nl.pellatix.edition.repositories.article

import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.q42.tolbaaken.Tolbaaken

import kotlinx.coroutines.runBlocking

class EditionAssetsContentProvider : FileOnlyContentProvider() {
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        Tolbaaken.debug { "openAssetFile $uri, $mode" }
        val editionAsset = TabletEditionContentRepository.getInstance(context!!)
            .getEditionAsset(uri)
        // runBlocking holds the calling thread until the suspending conversion has produced the
        // descriptor.
        return runBlocking {
            editionAsset.toAssetFileDescriptor()
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        Tolbaaken.debug { "openFile $uri, $mode" }
        return null
    }
}
