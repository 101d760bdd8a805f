/*
 * Backs one clip list row with bindable title, subtitle and artwork text, and forwards row clicks
 * with the row's clip to a listener.
 */
package be.pellatix.podcast.ui.clip.list.recyclerview

import android.view.View

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import be.pellatix.podcast.model.Clip

class CliplistViewHolderViewModel : BaseObservable() {

    @Bindable
    var title: String? = null

    @Bindable
    var subTitle: String? = null

    @Bindable
    var artworkUrl: String? = null

    var clip: Clip? = null

    var listener : `CliplistViewHolder$OnItemClickListener`? = null

    /**
     * Each read builds a new listener, and clip and listener are read at click time, so later
     * assignments still apply and a null listener ignores the click.
     */
    val onItemClickListener : View.OnClickListener
        get() = View.OnClickListener {
            listener?.onItemClick(clip)
        }

}
