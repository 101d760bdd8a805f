/*
 * Sets Glide's app-wide behaviour. Every default request decodes to ARGB_8888, skips the disk
 * cache and applies no transformation. The memory cache gets one eighth of the maximum heap,
 * capped at 35 MiB. A CnvThumbnailModelLoaderFactory backed by the CnvPageRepository singleton is
 * registered to load String models into Bitmaps.
 */
package nl.pellatix.edition.util

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import nl.pellatix.edition.repositories.cnv.CnvPageRepository
import nl.pellatix.edition.repositories.cnv.glide.CnvThumbnailModelLoaderFactory

@GlideModule
@Keep
class PellatixGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val options = RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontTransform()

        builder.setDefaultRequestOptions(options)

        val defaultMemoryCacheSize = Runtime.getRuntime().maxMemory() / 8
        // 36700160 is 35 × 1024 × 1024. A 512 MiB heap gives 64 MiB, which is capped to 35 MiB,
        // while a 192 MiB heap keeps its 24 MiB.
        val finalMemoryCacheSize = if (defaultMemoryCacheSize > 36700160L) {
            36700160L // 35 MiB
        } else {
            defaultMemoryCacheSize
        }
        builder.setMemoryCache(LruResourceCache(finalMemoryCacheSize))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Prepending places this String-to-Bitmap loader ahead of Glide's built-in String loaders
        // for that model and resource pair.
        registry.prepend(String::class.java, Bitmap::class.java, CnvThumbnailModelLoaderFactory(CnvPageRepository.getInstance(context)))
    }

    /**
     * Returning false stops Glide from also reading modules declared in the manifest, so only this
     * module's settings apply.
     */
    override fun isManifestParsingEnabled() = false
}
