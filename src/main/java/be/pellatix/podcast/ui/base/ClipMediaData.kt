/*
 * Describes one playable clip for display and supplies a DiffUtil callback that matches clips by
 * mediaId.
 */
package be.pellatix.podcast.ui.base

import androidx.annotation.RawRes
import androidx.recyclerview.widget.DiffUtil

data class ClipMediaData(
    val mediaId: String,
    val title: String,
    val subTitle: String,
    val artUri: String,
    @RawRes val playbackRes: Int
) {

    companion object {

        val diffCallback = object : DiffUtil.ItemCallback<ClipMediaData>() {
            override fun areItemsTheSame(
                oldItem: ClipMediaData,
                newItem: ClipMediaData
            ): Boolean {
                return oldItem.mediaId == newItem.mediaId
            }

            override fun areContentsTheSame(
                oldItem: ClipMediaData,
                newItem: ClipMediaData
            ): Boolean {
                // Title, subtitle and art URI are not compared, so changing only those does not
                // rebind the item.
                return oldItem.mediaId == newItem.mediaId
                        && oldItem.playbackRes == newItem.playbackRes
            }

            override fun getChangePayload(oldItem: ClipMediaData, newItem: ClipMediaData): Int? {
                // DiffUtil calls this only when items match but contents differ, which here means
                // playbackRes changed, so in practice it yields payload 1.
                return if (oldItem.playbackRes != newItem.playbackRes) 1 else null
            }
        }
    }
}
