package nl.pellatix.edition.domain.editionviewer

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The top bar of a section page: its height, an optional custom title, and the teaser and balcony as
 * untyped JSON (maps and lists).
 */
@JsonClass(generateAdapter = true)
data class TopBar(
    val height: TopBarHeight,
    val customTitle: TopBarCustomTitle?,
    val teaser: Any?,
    val balcony: Any?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(height)
        out.writeValue(customTitle)
        out.writeValue(teaser)
        out.writeValue(balcony)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopBar> {
            override fun createFromParcel(parcel: Parcel): TopBar {
                val loader = TopBar::class.java.classLoader
                return TopBar(
                    parcel.readValue(loader) as TopBarHeight,
                    parcel.readValue(loader) as TopBarCustomTitle?,
                    parcel.readValue(loader),
                    parcel.readValue(loader),
                )
            }

            override fun newArray(size: Int): Array<TopBar?> = arrayOfNulls(size)
        }
    }
}
