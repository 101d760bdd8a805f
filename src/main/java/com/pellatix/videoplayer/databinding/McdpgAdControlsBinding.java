/*
 * Holds the four views of the ad controls layout as public final fields, so callers read them
 * directly instead of looking them up by id. A subclass finds the views and passes them to the
 * protected constructor.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_ad_controls (what the data-binding compiler would generate). */
public abstract class McdpgAdControlsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout controlsContainer;

    @NonNull
    public final android.widget.ImageView fullscreen;

    @NonNull
    public final android.widget.ImageView mute;

    @NonNull
    public final android.widget.ImageView playPause;

    /**
     * fullscreen, mute and playPause are all ImageView, so passing them out of order still
     * compiles but puts the wrong view in each field.
     */
    protected McdpgAdControlsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout controlsContainer, android.widget.ImageView fullscreen, android.widget.ImageView mute, android.widget.ImageView playPause) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlsContainer = controlsContainer;
        this.fullscreen = fullscreen;
        this.mute = mute;
        this.playPause = playPause;
    }
}
