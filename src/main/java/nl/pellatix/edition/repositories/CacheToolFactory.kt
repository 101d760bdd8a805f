package nl.pellatix.edition.repositories

import com.squareup.moshi.JsonAdapter
import java.io.File

/**
 * Makes the cache tool of one item, its file chosen from that item.
 */
interface CacheToolFactory<R, T> {
    fun newCacheTool(fromItem: R): CacheTool<T>

    companion object {
        fun <R, T> createInstance(jsonAdapter: JsonAdapter<T>, getCacheFile: (fromItem: R) -> File): CacheToolFactory<R, T> =
            CacheToolFactoryImpl(jsonAdapter, getCacheFile)
    }
}
