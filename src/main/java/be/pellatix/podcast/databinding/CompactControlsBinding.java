/*
 * Abstract holder for the compact player controls, keeping a CompactControlsViewModel plus the
 * artwork, play/pause button, and title and subtitle text views that a concrete binding fills and
 * updates.
 */
package be.pellatix.podcast.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.ui.mediacontrols.compact.CompactControlsViewModel;

public abstract class CompactControlsBinding extends ViewDataBinding {

    public CompactControlsViewModel mModel;
    public final ImageView compactArtwork;
    public final ImageButton playPauseImageButton;
    public final TextView subtitleTextview;
    public final TextView titleTextview;

    /**
     * The views come in already looked up, and _localFieldCount tells the base class how many
     * observer slots a subclass will use.
     */
    public CompactControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView compactArtwork
        , ImageButton playPauseImageButton
        , TextView subtitleTextview
        , TextView titleTextview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compactArtwork = compactArtwork;
        this.playPauseImageButton = playPauseImageButton;
        this.subtitleTextview = subtitleTextview;
        this.titleTextview = titleTextview;
    }
}
