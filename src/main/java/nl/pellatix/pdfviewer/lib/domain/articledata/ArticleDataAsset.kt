/*
 * Holds one asset's caption, credit and file name, which are read from JSON and can travel between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the three
 * strings in the same order.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataAsset(
	@Json(name = "caption") val caption: String,
	@Json(name = "credit") val credit: String,
	@Json(name = "fileName") val fileName: String
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(caption)
		parcel.writeString(credit)
		parcel.writeString(fileName)
	}

	companion object CREATOR : Parcelable.Creator<ArticleDataAsset> {
		/**
		 * The strings are read back as caption, credit, then fileName, and !! throws if a stored
		 * string comes back null.
		 */
		override fun createFromParcel(parcel: Parcel): ArticleDataAsset {
			return ArticleDataAsset(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<ArticleDataAsset?> {
			return arrayOfNulls(size)
		}
	}
}
