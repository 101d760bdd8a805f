/*
 * Loads an image URL into an ImageView through Picasso, either blurred or with rounded corners
 * converted from dp.
 */
package be.pellatix.podcast.extensions

import android.util.TypedValue
import android.util.Log
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import jp.wasabeef.picasso.transformations.BlurTransformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

fun ImageView.setBlurredImageUrl(src: String?) {
    // Null or blank URLs leave the view unchanged, and errors while building the request are only
    // logged.
    if (src == null || src.isBlank()) return
    try {
        val pic = Picasso.get()
                .load(src)
        pic.transform(BlurTransformation(this.context, 8, 5))
        pic.into(this)
    } catch (e: Exception) {
        Log.e("ImageViewExt", "Somthing went wrong", e)
    }
}

fun ImageView.setImageUrl(src: String?, cornerRadiusDp: Float? = 0F) {
    if (src == null || src.isEmpty()) return
    // A null radius means square corners; otherwise dp becomes pixels and is truncated, e.g. 4dp
    // at density 2 gives 8.
    val radius = if (cornerRadiusDp != null) {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            cornerRadiusDp, this.getContext().getResources().getDisplayMetrics()
        )
    } else 0F
    var pic: RequestCreator? = Picasso.get()
        .load(src)
    pic!!.transform(RoundedCornersTransformation(radius.toInt(), 0))
    pic!!.into(this)
}
