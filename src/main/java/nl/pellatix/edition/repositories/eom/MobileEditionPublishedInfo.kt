package nl.pellatix.edition.repositories.eom

import android.os.Parcel
import android.os.Parcelable

/**
 * A message with information about a new published edition.
 */
data class MobileEditionPublishedInfo(
  /** The edition id */
  val editionId: String,
  /** The event title */
  val eventTitle: String,
  /** The url to the content */
  val url: String,
  /** The publish message text */
  val eventMessage: String) : Parcelable {

  override fun describeContents() = 0

  /**
   * Fields are written in constructor order and createFromParcel reads them back in that same
   * order, so both lists must change together.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
    writeString(editionId)
    writeString(eventTitle)
    writeString(url)
    writeString(eventMessage)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<MobileEditionPublishedInfo> = object : Parcelable.Creator<MobileEditionPublishedInfo> {
      override fun createFromParcel(parcel: Parcel) = MobileEditionPublishedInfo(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!)
      override fun newArray(size: Int): Array<MobileEditionPublishedInfo?> = arrayOfNulls(size)
    }
  }
}
