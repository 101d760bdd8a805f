/*
 * Holds one inflated playlist row and its data-binding model. bind replaces the model wholesale,
 * while updatePlaybackRes edits the current model in place, so the adapter can apply partial
 * updates without building a new model.
 */
package be.pellatix.podcast.ui.playlist.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import be.pellatix.podcast.databinding.PlaylistItemBinding
import be.pellatix.podcast.ui.base.ClipMediaData

@SuppressLint("ClickableViewAccessibility")
class PlaylistViewHolder(
    private val binding: PlaylistItemBinding,
    private val listener: (clipMediaData: ClipMediaData) -> Unit
): BasePlaylistViewHolder(binding.root) {

    fun bind(clipMediaData: ClipMediaData) {
        binding.apply {
            model = PlaylistViewHolderViewModel(clipMediaData, listener)
        }
    }

    /**
     * Does nothing when no model has been bound yet; otherwise it writes the value onto the
     * existing model.
     */
    fun updatePlaybackRes(playbackRes: Int) {
        binding.model?.let {
            (it as PlaylistViewHolderViewModel).apply {
                this.playbackRes = playbackRes
            }
        }
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches holder views
         * itself.
         */
        fun create(context: Context, viewroot: ViewGroup, listener: (clipMediaData: ClipMediaData) -> Unit): PlaylistViewHolder =
            PlaylistViewHolder(PlaylistItemBinding.inflate(LayoutInflater.from(context), viewroot, false), listener)
    }
}
