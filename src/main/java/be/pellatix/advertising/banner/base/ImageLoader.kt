package be.pellatix.advertising.banner.base

import android.graphics.drawable.Drawable

/**
 * The host app's image loader: loads the image at url and passes the drawable to imageLoaded.
 */
interface ImageLoader {
    fun loadImage(url: String, imageLoaded: (Drawable) -> Unit)
}
