/*
 * Typed cache of one item in one file, made through createInstance.
 */
package nl.pellatix.edition.repositories

import com.squareup.moshi.JsonAdapter
import java.io.File

/**
 * One item kept as JSON in a cache file.
 */
interface CacheTool<T> {
    fun exists(): Boolean
    fun deleteCache()
    fun loadFromCache(): T
    fun storeInCache(item: T)
    /**
     * Checks exists first, so a missing file gives null rather than a load.
     */
    fun loadIfExists(): T? = if (exists()) loadFromCache() else null

    companion object {
        fun <T> createInstance(file: File, jsonAdapter: JsonAdapter<T>): CacheTool<T> = CacheToolImpl(file, jsonAdapter)
    }
}
