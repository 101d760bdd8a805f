/*
 * Exposes a React Native module named "AssetManager" whose download method resolves a promise with
 * a location for an asset instead of fetching its bytes. It hands back the asset's remote URL
 * unless the asset has a storagePath and a zip name is given. In that case it builds a resource
 * URI inside the named edition zip through EditionResourceLocator.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import androidx.annotation.Keep
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.q42.tolbaaken.Tolbaaken
import java.io.File
import nl.pellatix.edition.repositories.article.EditionResourceLocator

class ReactAssetManager(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName(): String = "AssetManager"

    @Keep
    val downloadDirectory: File = context.filesDir

    @ReactMethod
    @Suppress("unused")
    @Keep
    fun download(zipName: String?, assetMap: ReadableMap, promise: Promise) {
        val url = assetMap.getString("url")
        // An asset without a URL cannot be resolved in either way, so the promise is rejected.
        if (url == null) {
            promise.reject(Exception("No URL found in the given asset"))
            return
        }

        // Without a zip name or storagePath there is no local location to point at, so the remote
        // URL is used as is.
        if (zipName == null || !assetMap.hasKey("storagePath")) {
            Tolbaaken.d {
                "No storagePathPrefix: $zipName, using url: $url"
            }
            promise.resolve(url)
            return
        }
        // The hasKey check above makes this key present here.
        val localFile = assetMap.getString("storagePath")!!
        // The type is read only for the debug log below.
        val assetType = if (assetMap.hasKey("_type")) assetMap.getString("_type") else null
        val storageRoot = EditionResourceLocator.StorageRoot.getFilesInstance(context)
        val storagePath = EditionResourceLocator.ofEditionZip(storageRoot, zipName)
        // Combines the files storage root, the zip name, the remote URL and the stored path into
        // one resource locator.
        val res = EditionResourceLocator.ofZippedResource(storagePath, url, localFile, null)

        val resourceUri = res.toUri().toString()

        Tolbaaken.d { "Download storagePathPrefix: $zipName" }
        Tolbaaken.d { "Download type: $assetType" }
        Tolbaaken.d { "Download localFile: $localFile" }
        Tolbaaken.d { "Download data: $assetMap" }
        Tolbaaken.d { "Download res: $res" }
        Tolbaaken.d { "Download resourceUri: $resourceUri" }
        promise.resolve(resourceUri)
    }
}
