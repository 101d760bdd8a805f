/*
 * Wraps a single Uri so it can travel as a Parcelable. writeToParcel stores the Uri with
 * writeParcelable, and CREATOR reads it back with this class's loader, failing through !! if the
 * Parcel held a null Uri.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ArticleWebPageViewerData(
    val url: Uri
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(url, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleWebPageViewerData> = object :
            Parcelable.Creator<ArticleWebPageViewerData> {
            override fun createFromParcel(parcel: Parcel) = ArticleWebPageViewerData(
                parcel.readParcelable(ArticleWebPageViewerData::class.java.classLoader)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<ArticleWebPageViewerData>(size)
        }

    }
}
