/*
 * Holds final typed references to the sixteen views of the Ziggo control skin, so callers can
 * reach them without a lookup. A subclass supplies the views from the inflated tree and runs the
 * binding pass.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.IndicatorSeekBar;

/**
 * The class is abstract, so only a subclass that knows the slot layout can build it. Each field is
 * set once in the constructor.
 */
public abstract class McdpgContentControlsSkinZiggoBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bigPlayButton;

    @NonNull
    public final ConstraintLayout controlsContainer;

    /**
     * duration and progress are the two text views that the subclass styles with the Ziggo
     * duration font.
     */
    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView fullscreen;

    @NonNull
    public final View hotspot;

    @NonNull
    public final FrameLayout playPause;

    @NonNull
    public final ImageView playPauseIcon;

    @NonNull
    public final TextView progress;

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final FrameLayout replay;

    @NonNull
    public final FrameLayout replayContainer;

    @NonNull
    public final View replayShader;

    @NonNull
    public final ImageView rewind;

    @NonNull
    public final IndicatorSeekBar seekbar;

    @NonNull
    public final View shader;

    @NonNull
    public final ImageView toggleMute;

    /**
     * Parameters are positional and must match the argument order of the subclass's super call.
     * Four FrameLayouts, four ImageViews, two TextViews and two plain Views share types, so a
     * reordering compiles but binds the wrong views. _localFieldCount goes straight to
     * ViewDataBinding.
     */
    public McdpgContentControlsSkinZiggoBinding(Object _bindingComponent, View _root,
                                                   int _localFieldCount, FrameLayout bigPlayButton, ConstraintLayout controlsContainer,
                                                   TextView duration, ImageView fullscreen, View hotspot, FrameLayout playPause,
                                                   ImageView playPauseIcon, TextView progress, LinearLayout progressContainer,
                                                   FrameLayout replay, FrameLayout replayContainer, View replayShader, ImageView rewind,
                                                   IndicatorSeekBar seekbar, View shader, ImageView toggleMute) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bigPlayButton = bigPlayButton;
        this.controlsContainer = controlsContainer;
        this.duration = duration;
        this.fullscreen = fullscreen;
        this.hotspot = hotspot;
        this.playPause = playPause;
        this.playPauseIcon = playPauseIcon;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.replay = replay;
        this.replayContainer = replayContainer;
        this.replayShader = replayShader;
        this.rewind = rewind;
        this.seekbar = seekbar;
        this.shader = shader;
        this.toggleMute = toggleMute;
    }
}
