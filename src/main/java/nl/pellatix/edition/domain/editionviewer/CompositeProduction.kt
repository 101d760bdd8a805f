/*
 * Holds a composite production's id, title and optional ARGB background and text colours, so it
 * can travel through Android Parcels, Java serialization and Moshi JSON.
 */
package nl.pellatix.edition.domain.editionviewer

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import nl.pellatix.edition.domain.ArgbColor

@Parcelize
@JsonClass(generateAdapter = true)
data class CompositeProduction(
    val _id: String,
    val title: String,
    @ArgbColor val backgroundColor: Int?,
    @ArgbColor val textColor: Int?
) : Parcelable, Serializable
