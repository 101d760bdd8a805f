/*
 * Abstract holder for a clip list row, keeping its model and the artwork and title views that a
 * concrete binding fills.
 */
package be.pellatix.podcast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.ui.clip.list.recyclerview.CliplistViewHolderViewModel;

public abstract class CliplistItemBinding extends ViewDataBinding {

    public CliplistViewHolderViewModel mModel;
    public final ImageView podcastArtwork;
    public final TextView podcastTitle;

    /**
     * The views arrive already looked up, and the base class reserves _localFieldCount observer
     * slots.
     */
    public CliplistItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView podcastArtwork
        , TextView podcastTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.podcastArtwork = podcastArtwork;
        this.podcastTitle = podcastTitle;
    }
}
