/*
 * Starts a Glide load of a URL into the view, swallowing exceptions thrown synchronously.
 */
package com.pellatix.videoplayer.amalia.ext

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadUrl(url: String) {
    try {
        Glide.with(this)
			.load(url)
			.into(this)
    }
    catch(throwable: Exception) {
    }
}
