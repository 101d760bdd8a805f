/*
 * Glide factory whose build creates a new CnvThumbnailModelLoader on each call. Every loader
 * shares the single CnvPageRepository given here. The multiFactory is not used, and teardown does
 * nothing.
 */
package nl.pellatix.edition.repositories.cnv.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import nl.pellatix.edition.repositories.cnv.CnvPageRepository

class CnvThumbnailModelLoaderFactory(
    private val cnvPageRepository: CnvPageRepository
) : ModelLoaderFactory<String, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, Bitmap> =
        CnvThumbnailModelLoader(cnvPageRepository)

    override fun teardown() {}
}
