/*
 * Loads an image by URL and hands the resulting Drawable to a callback.
 */
package be.pellatix.advertising.banner.outbrain

import android.graphics.drawable.Drawable

interface OutbrainImageLoader {
    fun loadImage(url: String, imageLoaded: (Drawable) -> Unit)
}
