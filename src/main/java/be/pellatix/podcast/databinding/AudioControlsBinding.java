/*
 * Declares the typed view fields and the model accessor of the audio_controls binding, and leaves
 * setModel and the actual binding work to a subclass. The subclass constructor hands in the eight
 * views, which are stored once and never change. inflate goes through DataBindingUtil, and the
 * mapper answers audio_controls with AudioControlsBindingImpl, so the object returned is that
 * subclass.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.R;
import be.pellatix.podcast.ui.mediacontrols.MediaControlsviewModel;
import be.pellatix.podcast.ui.view.MarkerSeekbar;

/** Binding of layout audio_controls (what the data-binding compiler would generate). */
public abstract class AudioControlsBinding extends ViewDataBinding {

    /**
     * Left for the subclass's setModel to store; getModel reads it back as it is, and it is null
     * before anything is stored.
     */
    public MediaControlsviewModel mModel;
    public final ImageButton backlightImageButton;
    public final TextView currentPositionTextView;
    public final TextView durationTextView;
    public final ImageButton forwardImageButton;
    public final ImageButton playPauseImageButton;
    public final MarkerSeekbar progressSeeker;
    public final ImageButton reverseImageButton;
    public final ImageButton speedImageButton;

    protected AudioControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backlightImageButton
        , TextView currentPositionTextView
        , TextView durationTextView
        , ImageButton forwardImageButton
        , ImageButton playPauseImageButton
        , MarkerSeekbar progressSeeker
        , ImageButton reverseImageButton
        , ImageButton speedImageButton
    ) {
        // _localFieldCount is handed to ViewDataBinding unchanged; it is the number of observable
        // model fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backlightImageButton = backlightImageButton;
        this.currentPositionTextView = currentPositionTextView;
        this.durationTextView = durationTextView;
        this.forwardImageButton = forwardImageButton;
        this.playPauseImageButton = playPauseImageButton;
        this.progressSeeker = progressSeeker;
        this.reverseImageButton = reverseImageButton;
        this.speedImageButton = speedImageButton;
    }

    /**
     * Implemented by the subclass, which also decides when the views are refreshed from the model.
     */
    public abstract void setModel(MediaControlsviewModel model);

    public MediaControlsviewModel getModel() {
        return mModel;
    }

    public static AudioControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.audio_controls, root, attachToRoot);
    }
}
