/*
 * Declares the common RecyclerView holder type that playlist row holders extend.
 */
package be.pellatix.podcast.ui.playlist.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BasePlaylistViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
