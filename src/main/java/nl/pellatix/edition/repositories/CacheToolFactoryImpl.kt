/*
 * Creates a JSON file cache for each item, picking the file with the supplied function and sharing
 * one adapter.
 */
package nl.pellatix.edition.repositories

import com.squareup.moshi.JsonAdapter
import java.io.File

class CacheToolFactoryImpl<R, T> (
    private val jsonAdapter: JsonAdapter<T>,
    private val getCacheFile: (fromItem: R) -> File
) : CacheToolFactory<R, T> {
    override fun newCacheTool(fromItem: R): CacheTool<T> {
        return CacheTool.createInstance(getCacheFile(fromItem), jsonAdapter)
    }
}
