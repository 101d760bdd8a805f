package nl.pellatix.edition.repositories

import com.q42.tolbaaken.Tolbaaken
import com.squareup.moshi.JsonAdapter
import java.io.File
import java.io.IOException

/**
 * Tool to manage a cache.
 */
class CacheToolImpl<T>(
    val cacheFile: File,
    private val adapter: JsonAdapter<T>
) : CacheTool<T> {
    override fun exists() = cacheFile.exists()

    override fun deleteCache() {
        // The boolean result is ignored, so deleting a missing file is not an error.
        cacheFile.delete()
    }

    /**
     * Loads an item from cache. Be sure to check if the file exists first using [exists].
     */
    override fun loadFromCache(): T {
        Tolbaaken.debug { "load cache item: $cacheFile" }
        // Throws if the file is missing or the JSON parses to null; use closes the reader either
        // way.
        return cacheFile.inputStream().buffered().reader().use { reader ->
            adapter.fromJson(reader.readText())!!
        }
    }

    /**
     * Stores an item in cache using the given adapter. This will overwrite the file if it already
     * exists.
     * @param item The item to store in cache.
     */
    override fun storeInCache(item: T) {
        try {
            // Serialized before the file is opened, so an exception from toJson leaves the
            // existing file untouched.
            val itemAsString = adapter.toJson(item)
            cacheFile.parentFile?.mkdirs()
            Tolbaaken.debug { "Create cache item: $cacheFile" }
            // Opening the stream truncates any existing file; use closes the writer even when
            // writing fails.
            cacheFile.outputStream().buffered().writer().use { writer ->
                writer.write(itemAsString)
                writer.flush()
            }
        } catch (ex: IOException) {
            // Write errors are only logged; the caller is not told.
            Tolbaaken.debug(throwable = ex) { "Error writing to cache: ${ex.message}" }
        }
    }
}
