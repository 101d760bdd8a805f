/*
 * Glide model loader that accepts only string models starting with the cnv-content HTTPS prefix
 * and passes each one to a new CnvThumbnailDataFetcher.
 */
package nl.pellatix.edition.repositories.cnv.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import nl.pellatix.edition.repositories.cnv.CnvPageRepository

/**
 * Custom Glide model loader to download and render PDF thumbnail files.
 */
class CnvThumbnailModelLoader(
    private val cnvPageRepository: CnvPageRepository
) : ModelLoader<String, Bitmap> {

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap> {
        // The whole URL is the cache key, and width and height are ignored, so one URL gets the
        // same key at every size.
        return ModelLoader.LoadData(ObjectKey(model), CnvThumbnailDataFetcher(cnvPageRepository, model))
    }

    override fun handles(model: String): Boolean {
        return model.startsWith("https://cnv-content")
    }
}
