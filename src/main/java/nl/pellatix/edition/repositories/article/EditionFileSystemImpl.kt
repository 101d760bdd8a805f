/*
 * Caches an edition's assets in local storage, either by streaming one edition archive or by
 * finding every resource referenced in the edition's teaser maps, and in the JSON of article
 * resources, and fetching each one. makeLocallyAvailable picks the path from useZip. In the no-zip
 * path, resources are found by walking parsed maps and turning each map that has string "url" and
 * "storagePath" entries into a locator inside the edition zip. A marker file named after the
 * publication time is written into the cache directory once the fetch loop finishes, and
 * areAllAssetsDownloaded checks it so repeat calls skip the work.
 */
package nl.pellatix.edition.repositories.article

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import okio.buffer
import okio.source

class EditionFileSystemImpl(
    val useZip: Boolean,
    val fileRoot: EditionResourceLocator.StorageRoot,
    val assetLocator: AssetLocator
) : EditionFileSystem {

    /**
     * Built once on first use and reused to parse each article resource's JSON into untyped maps.
     */
    val mapAdapter: JsonAdapter<Map<*, *>> by lazy {
        Moshi.Builder().build().adapter(Map::class.java)
    }

    override suspend fun makeLocallyAvailable(item: EditionArchiveItem, edition: Edition) {
        Tolbaaken.d { "making edition locally available: $item useZip: $useZip" }
        if (useZip) {
            ensureEditionCachedZip(item, edition)
        } else {
            ensureEditionCachedNoZip(item, edition)
        }
    }

    /**
     * Returns null unless both "url" and "storagePath" are strings, so other maps are skipped;
     * "_type" is optional. For example, {"url": "a.jpg", "storagePath": "img/a.jpg"} gives a
     * locator with a null type.
     */
    fun Map<*, *>.toEditionResource(editionArchiveItem: EditionArchiveItem): EditionResourceLocator? {
        val zip = EditionResourceLocator.ofEditionZip(fileRoot, editionArchiveItem)
        val url = this["url"] as? String ?: return null
        val storagePath = (this["storagePath"] as? String) ?: return null
        val type = this["_type"] as? String
        return EditionResourceLocator.ofZippedResource(zip, url, storagePath, type = type)
    }

    // Calls block for this map and for every map nested in it, also inside collections.
    fun Map<*, *>.walkAllValues(
        block: (Map<*, *>) -> Unit
    ) {
        block(this)
        values.forEach { value ->
            if (value is Map<*, *>) {
                value.walkAllValues(block)
            } else if (value is Collection<*>) {
                // Non-map elements are dropped, so a map inside a list that is itself inside a
                // list is never visited.
                value.filterIsInstance<Map<*, *>>().forEach { it.walkAllValues(block) }
            }
        }
    }

    /**
     * Because the walk also visits nested maps, a teaser and each map nested in it can add their
     * own locator; duplicates are kept.
     */
    fun getAssetsFromEdition(editionArchiveItem: EditionArchiveItem, edition: Edition): List<EditionResourceLocator> {
        val list = mutableListOf<EditionResourceLocator>()
        edition.forAllTeasers { teaserMap ->
            teaserMap.walkAllValues { teaserData ->
                val loc = teaserData.toEditionResource(editionArchiveItem)
                if (loc != null) {
                    list.add(loc)
                }
            }
        }
        return list
    }

    /**
     * For each section, visits the teasers on every page, then the top bar's teaser and balcony;
     * null lists and values that are not maps are skipped.
     */
    fun Edition.forAllTeasers(block: (Map<*, *>) -> Unit) {
        sections?.forEach { section ->
            section.pages?.forEach { page ->
                page.teasers?.forEach { teaser ->
                    if (teaser is Map<*, *>) {
                        block(teaser)
                    }
                }
            }
            val teaser = section.topBar?.teaser
            if (teaser is Map<*, *>) {
                block(teaser)
            }
            val balcony = section.topBar?.balcony
            if (balcony is Map<*,*>) {
                block(balcony)
            }
        }
    }

    suspend fun extractArticleResources(editionArchiveItem: EditionArchiveItem, editionResourceLocator: EditionResourceLocator, nestedAssets: MutableList<EditionResourceLocator>) {
        // Only article resources are opened and parsed; any other locator adds nothing to
        // nestedAssets.
        if (!editionResourceLocator.isArticleResource) {
            return
        }
        if (logFileStorage) {
            Tolbaaken.d { "Extracting resources from articleAsset" }
        }
        assetLocator.getEditionAsset(editionResourceLocator).toAssetFileDescriptor().createInputStream().use {
            try {
                // An IOException while reading or parsing is logged and leaves nestedAssets
                // unchanged, so the caching loop goes on with the next resource.
                val map = mapAdapter.fromJson(it.source().buffer())

                if (map != null) {
                    map.walkAllValues { resource ->
                        resource.toEditionResource(editionArchiveItem)?.let { nestedAssets.add(it) }
                    }
                }
            } catch (e: IOException) {
                Tolbaaken.d { "Error getting nested resources: ${e.message}" }
            }
        }
    }

    suspend fun ensureEditionCachedNoZip(item: EditionArchiveItem, edition: Edition) {
        try {
            if (areAllAssetsDownloaded(item)) {
                Tolbaaken.d { "Edition is already marked as cached, not downloading" }
                return
            }

            Tolbaaken.d { "Start edition cache [no-zip]" }
            // Each top-level resource is fetched first, then the resources nested in it, before
            // the next top-level one.
            getAssetsFromEdition(item, edition).forEach { resource ->
                assetLocator.getEditionAsset(resource).makeLocallyAvailable()
                val nestedAssets = mutableListOf<EditionResourceLocator>()
                extractArticleResources(item, resource, nestedAssets)
                nestedAssets.forEach { nestedResource ->
                    assetLocator.getEditionAsset(nestedResource).makeLocallyAvailable()
                }
            }
            // Reached only if no PrefetchException was thrown, so the marker is written only after
            // every fetch in the loop has returned.
            markAllAssetsDownloaded(item)
        } catch (e: EditionAsset.PrefetchException) {
            Tolbaaken.d(e) { "Error while getting assets, terminating download: ${e.message}" }
        }
    }

    override fun areAllAssetsDownloaded(editionArchiveItem: EditionArchiveItem) : Boolean {
        val zipPath = EditionResourceLocator.ofEditionZip(fileRoot, editionArchiveItem).zipPath
        // An existing archive file counts as downloaded, whatever the state of the cache
        // directory.
        if (zipPath.exists() && zipPath.isFile) {
            return true
        }

        val dir = EditionResourceLocator.ofEditionZip(fileRoot, editionArchiveItem).cachePath
        Tolbaaken.d { "areAllAssetsDownloaded ${dir.exists()};${dir.isDirectory} -> '$dir' " }
        return if (dir.isDirectory) {
            // A marker file in the cache directory records a completed download.
            val marker = File(dir, "_complete-${editionArchiveItem.publicationTime.time}")
            Tolbaaken.d { "areAllAssetsDownloaded ${marker.exists()} -> '$marker' " }
            marker.exists()
        } else {
            // With no directory at the path, the result is whether anything exists there at all,
            // so a plain file counts as downloaded.
            dir.exists()
        }
    }

    fun markAllAssetsDownloaded(editionArchiveItem: EditionArchiveItem) {
        val dir = EditionResourceLocator.ofEditionZip(fileRoot, editionArchiveItem).cachePath
        // If the cache directory is missing, no marker is written, and later checks return false,
        // so the edition is fetched again.
        if (!dir.isDirectory) return
        val marker = File(dir, "_complete-${editionArchiveItem.publicationTime.time}")
        if (!marker.exists()) {
            Tolbaaken.d { "Creating marker file '$marker'" }
            marker.createNewFile()
        }
    }

    suspend fun ensureEditionCachedZip(item: EditionArchiveItem, edition: Edition) {
        // This path reads the whole archive stream once and writes no marker file.
        val editionAsset = assetLocator.getEditionAsset(item.toResource(fileRoot))
        if (logFileStorage) {
            Tolbaaken.d { "Downloading edition for archive: $item" }
        }
        editionAsset.toAssetFileDescriptor().createInputStream().use {
            it.copyTo(MemoryOutputStream)
        }
    }

}
