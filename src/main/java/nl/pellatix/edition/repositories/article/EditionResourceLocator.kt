/*
 * Turns three kinds of storage location into content URIs and parses them back: a storage
 * directory, an edition zip inside it along with its remote URLs, and a single resource inside
 * that zip. All three are Parcelable variants of one sealed class. Each variant's toUri goes
 * through the shared encode helper with its own authority, and decode picks the parser by matching
 * that authority. A resource URI carries its zip's complete URI as one query parameter, so
 * decoding a resource also decodes the nested zip URI. The edition zip path is always
 * "editions/<id>.zip" relative to the root.
 */
package nl.pellatix.edition.repositories.article

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.parcelize.Parcelize
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import java.io.File
import java.util.UUID

sealed class EditionResourceLocator: Parcelable {
    companion object {
        /**
         * The zip path comes from the archive id through storagePathPrefix, and both remote fields
         * are copied from the archive.
         */
        fun ofEditionZip(root: StorageRoot, archive: EditionArchiveItem): EditionZip {
            return EditionZip(root, archive.storagePathPrefix(), archive.url, archive.assetBundleUrl)
        }

        /**
         * Both remote fields hold the literal strings "url" and "assetBundleUrl" rather than
         * addresses taken from any archive.
         */
        fun ofEditionZip(root: StorageRoot, zipFilePath: String): EditionZip {
            return EditionZip(root, zipFilePath, "url", "assetBundleUrl")
        }

        fun ofZippedResource(
            parent: EditionZip,
            remoteUri: String,
            path: String,
            type: String?
        ): EditionResourceLocator {
            return EditionContentResourceLocator(parent, path, remoteUri, type)
        }

        /**
         * Each variant has a distinct authority, so at most one branch matches, and a URI with any
         * other authority throws.
         */
        fun decode(uri: Uri): EditionResourceLocator {
            return when {
                EditionZip.isContentUri(uri) -> EditionZip.decodeUri(uri)
                EditionContentResourceLocator.isContentUri(uri) -> EditionContentResourceLocator.decodeUri(
                    uri
                )
                StorageRoot.isContentUri(uri) -> StorageRoot.decodeUri(uri)
                else -> {
                    throw IllegalArgumentException("cannot decode uri: $uri")
                }
            }
        }

        /**
         * With a null storagePath the resource path is a random UUID, so two calls with the same
         * arguments give different URIs.
         */
        fun imageUri(
            context: Context,
            uri: Uri,
            storagePathPrefix: String,
            storagePath: String?
        ): Uri {
            // For example, the prefix "editions/42.zip" yields a zip at
            // filesDir/edition-cache/editions/42.zip, while "live" puts a zip file literally named
            // "live" in the cache directory.
            val root = if (storagePathPrefix == "live") {
                // Live content is stored in the cache folder
                StorageRoot.getCacheInstance(context)
            } else {
                StorageRoot.getFilesInstance(context)
            }
            return ofZippedResource(
                ofEditionZip(root, storagePathPrefix),
                uri.toString(), storagePath ?: UUID.randomUUID().toString(), null)
                .toUri()
        }
    }

    abstract fun toUri(): Uri

    /**
     * A content locator whose type is null also counts as false.
     */
    val isArticleResource: Boolean
        get() {
            return this is EditionContentResourceLocator && type == "ArticleAsset"
        }

    /**
     * The result has at most one path segment, and query parameters keep the order given.
     * appendQueryParameter percent-encodes each value, which lets absolute paths and whole nested
     * URIs travel as parameter values.
     */
    fun encode(authority: String, path: String?, vararg params: Pair<String, String>): Uri = Uri.parse("content://$authority").let {
        val builder = it.buildUpon()
        if (path != null) {
            builder.appendPath(path)
        }
        params.forEach {
            builder.appendQueryParameter(it.first, it.second)
        }
        builder.build()
    }

    @Parcelize
    data class StorageRoot(val path: File) : EditionResourceLocator() {
        override fun toUri() =
            encode(AUTHORITY, null, Pair("path", path.absolutePath))

        companion object {
            private const val AUTHORITY = "be.pellatix.android.news.mobilepa.storageroot"

            // These are created lazily under the class lock and then reused, so whichever Context
            // reaches each getter first fixes its directory.
            private var filesInstance: StorageRoot? = null
            private var cacheInstance: StorageRoot? = null

            public fun getFilesInstance(context: Context): StorageRoot {
                synchronized(StorageRoot::class) {
                    if (filesInstance == null) {
                        filesInstance = StorageRoot(File(context.filesDir, "edition-cache"))
                    }
                    return filesInstance!!
                }
            }

            public fun getCacheInstance(context: Context): StorageRoot {
                synchronized(StorageRoot::class) {
                    if (cacheInstance == null) {
                        cacheInstance = StorageRoot(context.cacheDir)
                    }
                    return cacheInstance!!
                }
            }

            fun isContentUri(uri: Uri): Boolean {
                return uri.authority == AUTHORITY
            }

            // Decoding builds a fresh StorageRoot instead of returning a cached instance; equality
            // still holds because data class equality compares only the path.
            fun decodeUri(uri: Uri): StorageRoot {
                if (uri.authority != AUTHORITY) {
                    throw IllegalArgumentException("Could not decode $uri")
                }
                val rootFilePath = uri.getQueryParameter("path")
                    ?: throw IllegalArgumentException("Could not decode $uri")
                return StorageRoot(File(rootFilePath))
            }
        }
    }

    @Parcelize
    data class EditionZip(
        val root: StorageRoot,
        val zipFilePath: String,
        val remoteArchiveJsonUri: String,
        val assetBundleUrl: String
    ) : EditionResourceLocator() {
        /**
         * Given root /r and zipFilePath "editions/42.zip", this is /r/editions/42.zip.
         */
        val zipPath: File
            get() {
                return File(root.path, zipFilePath)
            }

        /**
         * Given the same inputs, this is /r/editions/files/editions/42.zip, a separate tree beside
         * the zip itself.
         */
        val cachePath: File
            get() {
                return File(root.path, "editions/files/" + zipFilePath)
            }

        /**
         * Only the root's absolute path is written, and decodeUri rebuilds a StorageRoot from it,
         * so a relative root comes back as an absolute one.
         */
        override fun toUri(): Uri =
            encode(
                AUTHORITY,
                null,
                Pair("root", root.path.absolutePath),
                Pair("remoteArchiveJsonUri", remoteArchiveJsonUri),
                Pair("assetBundleUrl", assetBundleUrl),
                Pair("zipFilePath", zipFilePath)
            )

        companion object {
            private const val AUTHORITY = "be.pellatix.android.news.mobilepa.editionzip"

            fun isContentUri(uri: Uri): Boolean {
                return uri.authority == AUTHORITY
            }

            // All four parameters are required, and a missing one throws with that parameter's
            // name in the message.
            fun decodeUri(uri: Uri): EditionZip {
                if (uri.authority != AUTHORITY) {
                    throw IllegalArgumentException("Unable to decode $uri")
                }
                val root = uri.getQueryParameter("root") ?: throw IllegalArgumentException(
                    "root missing in url: $uri"
                )
                val remoteArchiveJsonUri = uri.getQueryParameter("remoteArchiveJsonUri") ?: throw IllegalArgumentException("remoteArchiveJsonUri missing in url: $uri")
                val zipFilePath = uri.getQueryParameter("zipFilePath") ?: throw IllegalArgumentException("zipFilePath missing in url: $uri")
                val assetBundleUrl = uri.getQueryParameter("assetBundleUrl") ?: throw IllegalArgumentException("assetBundleUrl missing in url: $uri")
                return EditionZip(
                    StorageRoot(File(root)),
                    zipFilePath,
                    remoteArchiveJsonUri,
                    assetBundleUrl,
                )
            }
        }
    }

    @Parcelize
    data class EditionContentResourceLocator(
        val editionZip: EditionZip,
        val pathInZip: String,
        val remoteUrl: String,
        val type: String?
    ) : EditionResourceLocator() {
        /**
         * Every construction is logged at debug level while a logger is set, and this includes
         * objects rebuilt by decodeUri.
         */
        init {
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "EditionContentResourceLocator path: $pathInZip, remote: $remoteUrl", null, TolbaakenLogLevel.Debug)
            }
        }

        /**
         * The nested zip URI becomes one encoded query value under "edition", and the fixed path
         * segment "binary" is added to the URI.
         */
        override fun toUri(): Uri {
            val params = mutableListOf(
                Pair("edition", editionZip.toUri().toString()),
                Pair("pathInZip", pathInZip),
                Pair("remoteUrl", remoteUrl)
            )
            // Type is written only when it is non-null, and decodeUri then reads an absent type
            // back as null, which keeps the round trip exact.
            type?.let { params.add(Pair("type", it)) }
            return encode(
                AUTHORITY,
                "binary",
                *params.toTypedArray()
            )
        }

        /**
         * The root and type are left out here, so two locators that differ only in those print the
         * same text.
         */
        override fun toString(): String {
            return "ZippedResource(zipFile:'${editionZip.zipFilePath}', pathInZip='$pathInZip', remoteUrl='$remoteUrl')"
        }

        companion object {
            private const val AUTHORITY = "be.pellatix.android.news.mobilepa.zippedresource"
            fun isContentUri(uri: Uri): Boolean {
                return uri.authority == AUTHORITY
            }

            fun decodeUri(uri: Uri): EditionContentResourceLocator {
                if (uri.authority != AUTHORITY) {
                    throw IllegalArgumentException("Unable to decode $uri")
                }
                val editionStr = uri.getQueryParameter("edition")
                // A malformed nested zip URI throws from EditionZip.decodeUri with that method's
                // message, before the combined check below runs.
                val edition = editionStr?.let { EditionZip.decodeUri(Uri.parse(editionStr)) }
                val pathInZip = uri.getQueryParameter("pathInZip")
                val remoteUrl = uri.getQueryParameter("remoteUrl")
                val type = uri.getQueryParameter("type")
                // Type is the only optional parameter; a missing edition, path or remote URL
                // throws.
                if (edition == null || pathInZip == null || remoteUrl == null) {
                    throw IllegalArgumentException("Unable to decode $uri")
                }
                return EditionContentResourceLocator(edition, pathInZip, remoteUrl, type)
            }
        }
    }
}

fun EditionArchiveItem.storagePathPrefix(): String {
    return storagePathForEdition(this.id)
}

/**
 * For example, id "42" gives "editions/42.zip", which is then resolved against a StorageRoot path.
 */
public fun storagePathForEdition(editionId: String): String {
    return "editions/$editionId.zip"
}
