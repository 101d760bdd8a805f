/*
 * Page holds teaser and grid lists, a production id and a rendering definition, and it can be
 * built from JSON by Moshi or moved through an Android Parcel. In JSON the rendering definition
 * arrives under "derivedPageFields". writeToParcel and CREATOR.createFromParcel must stay mirror
 * images. Each list goes as a presence flag, a size and its elements, followed by the id string
 * and then the nested PageRenderingDefinition, and reading takes them back in exactly that order.
 */
package nl.pellatix.edition.domain.editionviewer

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
public data class Page(
  val teasers: List<Any?>?,
  val grid: List<Any?>?,
  val compositeProductionId: String?,
  @Json(name = "derivedPageFields")
    val renderingDefinition: PageRenderingDefinition,
): Parcelable, Serializable {
  companion object {
    @SuppressLint("ParcelClassLoader")
    @JvmField
    val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
      // A flag of 0 means null; anything else is followed by a size and that many values, so a
      // two-element teasers list reads as 1, 2, value, value. Moving any read here shifts every
      // later field.
      override fun createFromParcel(parcel: Parcel): Page {
        val teasers: ArrayList<Any?>?
        if (parcel.readInt() == 0) {
          teasers = null
        }
        else {
          val teasers_SIZE = parcel.readInt()
          teasers = ArrayList<Any?>(teasers_SIZE)
          for (i in 0 until teasers_SIZE) {
            // Elements are read with Page's class loader, so they must be types writeValue can
            // write and that loader can resolve.
            teasers.add(
                parcel.readValue(Page::class.java.classLoader)
            )
          }
        }
        val grid: ArrayList<Any?>?
        if (parcel.readInt() == 0) {
          grid = null
        }
        else {
          val grid_SIZE = parcel.readInt()
          grid = ArrayList<Any?>(grid_SIZE)
          for (i in 0 until grid_SIZE) {
            grid.add(
                parcel.readValue(Page::class.java.classLoader)
            )
          }
        }
        return Page(
          teasers = teasers,
          grid = grid,
          compositeProductionId = parcel.readString(),
          renderingDefinition = PageRenderingDefinition.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }
  }

  /**
   * Prints list sizes only, not their contents or the rendering definition; a null list shows as
   * size=null.
   */
  override fun toString(): String =
      "Page(teasers.size=${teasers?.size}, grid.size=${grid?.size}, compositeProductionId=$compositeProductionId)"

  override fun describeContents(): Int = 0

  /**
   * An empty list writes 1 then 0 while a null list writes a lone 0, so the two stay distinct
   * after unparceling.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    if (teasers == null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      val teasers_SIZE = teasers.size
      out.writeInt(teasers_SIZE)
      for (element in teasers) {
        out.writeValue(element)
      }
    }
    if (grid == null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      val grid_SIZE = grid.size
      out.writeInt(grid_SIZE)
      for (element in grid) {
        out.writeValue(element)
      }
    }
    out.writeString(compositeProductionId)
    // The rendering definition writes its fields inline into the same parcel, which is why
    // createFromParcel calls its CREATOR directly instead of a generic read.
    renderingDefinition.writeToParcel(out, flags)
  }
}
