package be.pellatix.podcast.model

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a chapter can travel in a Bundle or Intent; position stays a string exactly as
 * read from JSON.
 */
@Parcelize
data class Chapter(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Position")
    val position: String
) : Parcelable {
    companion object {
        /**
         * Rows are matched by id alone, so a chapter whose id changes is shown as removed and
         * inserted.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Chapter> = object : DiffUtil.ItemCallback<Chapter>() {
            override fun areItemsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
                return oldItem == newItem
            }

            /**
             * If [areItemsTheSame] returns true for two items and
             * [areContentsTheSame] returns false for them, this method is called to
             * get a payload about the change.
             */
            override fun getChangePayload(oldItem: Chapter, newItem: Chapter): Any? {
                // A null payload makes the adapter rebind the whole row.
                return if (oldItem.id != newItem.id) {
                    1
                } else {
                    null
                }
            }
        }
    }
}
