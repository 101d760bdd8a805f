/*
 * Wraps an article body's list of elements so that Moshi can read it from the "element" key and
 * Android can pass it as a Parcelable. In a parcel, the element count comes first, followed by
 * each element in ArticleDataElement's own parcel format.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataBodyWrapper(
	@Json(name = "element") val element: List<ArticleDataElement>
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Element count first, then each element
		parcel.writeInt(element.size)
		element.forEach {
			it.writeToParcel(parcel, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<ArticleDataBodyWrapper> {
		override fun createFromParcel(parcel: Parcel): ArticleDataBodyWrapper {
			// The count is read first because it is the only thing that tells the reader how many
			// elements follow. A stored value of 3 leads to three
			// ArticleDataElement.createFromParcel calls in the order the elements were written.
			val elementIndexes = parcel.readInt()
			val elementList = mutableListOf<ArticleDataElement>()
			repeat(elementIndexes) {
				val element = ArticleDataElement.createFromParcel(parcel)
				elementList.add(element)
			}
			return ArticleDataBodyWrapper(
				elementList
			)
		}

		override fun newArray(size: Int): Array<ArticleDataBodyWrapper?> {
			return arrayOfNulls(size)
		}
	}
}
