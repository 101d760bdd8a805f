/*
 * Models one article image with its source, size, caption and credit. It is built from a React
 * Native bridge map and passed between Android components as a Parcel or a Bundle. parseImages
 * turns a bridge array into images and keeps only the entries that parseImage accepts. parseImage
 * hands the nested source map to ArticleImageSource.parseSource. writeToParcel and CREATOR must
 * keep the same field order: source first, then width, height, caption and credit.
 */
package nl.pellatix.edition.domain.articledetail

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

data class ArticleImage(
        val src: ArticleImageSource,
        val width: Int,
        val height: Int,
        val caption: String?,
        val credit: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The source goes first so that CREATOR can hand the start of the parcel to
     * ArticleImageSource.CREATOR before it reads the two ints and two strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        src.writeToParcel(out, flags)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(caption)
        out.writeString(credit)
    }

    fun asBundle(): Bundle {
        return Bundle().apply {
            putInt(WIDTH, width)
            putInt(HEIGHT, height)
            putString(CAPTION, caption)
            putString(CREDIT, credit)
            // The source is nested as its own Bundle under SRC rather than flattened into this
            // one.
            putBundle(SRC, src.asBundle())
        }
    }

    companion object {

        const val SRC: String = "src"
        const val WIDTH: String = "width"
        const val HEIGHT: String = "height"
        const val CAPTION: String = "caption"
        const val CREDIT: String = "credit"

        /**
         * Null maps and rejected entries are dropped, so three maps where one lacks src give an
         * array of two images.
         */
        fun parseImages(images: ReadableArray): Array<ArticleImage> {
            return Array(images.size()) { parseImage(images.getMap(it)) }
                    .filterNotNull()
                    .toTypedArray()
        }

        fun parseImage(image: ReadableMap?): ArticleImage? {
            if (image == null) {
                return null
            }
            // A missing or unparseable source rejects the whole image, and a warning is logged
            // only when a logger is set.
            val src = image.getMap(SRC)
            if (src == null) {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "Image 'src' not found.", null, TolbaakenLogLevel.Warn)
                }
                return null
            }
            val imageSource = ArticleImageSource.parseSource(src)
            if (imageSource == null) {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "Image 'src' cannot be parsed.", null, TolbaakenLogLevel.Warn)
                }
                return null
            }
            // Width and height are read without a hasKey check, while caption and credit become
            // null when their keys are absent.
            val width = image.getInt(WIDTH)
            val height = image.getInt(HEIGHT)
            val caption = if (image.hasKey(CAPTION)) image.getString(CAPTION) else null
            val credit = if (image.hasKey(CREDIT)) image.getString(CREDIT) else null
            return ArticleImage(imageSource, width, height, caption, credit)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleImage> = object : Parcelable.Creator<ArticleImage> {
            // Reads the fields in exactly the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): ArticleImage {
                return ArticleImage(
                        ArticleImageSource.CREATOR.createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ArticleImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
