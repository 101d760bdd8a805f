/*
 * Section holds one titled, coloured group of pages with an optional top bar. Moshi reads it from
 * JSON, and it travels between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. A 0/1 flag goes before
 * pages and before topBar, so a null list stays distinct from an empty one.
 */
package nl.pellatix.edition.domain.editionviewer

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.ArgbColor
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Section(
    val title: String,
        @Json(name= "navigationTitle")
        val navigationTitle: String? = null,
        val pages: List<Page>?,
        @ArgbColor val color: Int,
        val topBar: TopBar?
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * The write order is title, navigationTitle, the pages flag (then count and pages), color,
     * then the topBar flag (then topBar). Any change here needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(navigationTitle)
        if (pages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count tells createFromParcel how many Page records follow and lets it presize
            // the list, e.g. flag 1, count 3, then three pages.
            out.writeInt(pages.size)
            for (page in pages) {
                page.writeToParcel(out, flags)
            }
        }
        out.writeInt(color)
        if (topBar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            topBar.writeToParcel(out, flags)
        }
    }

    override fun toString(): String {
        // The output leaves out navigationTitle and shows only the page count, or "null" when
        // pages is absent.
        return "Section(title='$title', color=$color, topBar=${topBar}, pages.size=(${pages?.size ?: "null"})"
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(
                    title = parcel.readString()!!,
                    navigationTitle = parcel.readString(),
                    pages = if (parcel.readInt() == 0) null else {
                        val itemCount = parcel.readInt()
                        val list = ArrayList<Page>(itemCount)
                        repeat(itemCount) {
                            list.add(Page.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    color = parcel.readInt(),
                    topBar = if (parcel.readInt() == 0) null else TopBar.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }


}
