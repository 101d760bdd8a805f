/*
 * Holds the fifteen views of the default content controls skin as public final fields. Among them
 * are the play/pause and replay buttons, the time texts, the seek bar, the live and progress
 * containers, and the mute, picture-in-picture and fullscreen toggles. A subclass finds the views
 * and passes them to the protected constructor, which stores each one unchanged.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_content_controls_skin_default (what the data-binding compiler would generate). */
public abstract class McdpgContentControlsSkinDefaultBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout controlsContainer;

    @NonNull
    public final android.widget.TextView duration;

    @NonNull
    public final android.widget.ImageView fullscreen;

    @NonNull
    public final android.view.View hotspot;

    @NonNull
    public final android.widget.LinearLayout liveContainer;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton playPause;

    @NonNull
    public final android.widget.TextView progress;

    @NonNull
    public final android.widget.LinearLayout progressContainer;

    @NonNull
    public final android.widget.TextView progressionSeperator;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton replay;

    /**
     * The seek bar type is the one OnSeekChangeListener reports on: a drag reaches listeners as
     * start and stop calls plus SeekParams carrying the position and whether the user moved it.
     */
    @NonNull
    public final com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.IndicatorSeekBar seekbar;

    @NonNull
    public final android.view.View shader;

    @NonNull
    public final android.widget.ImageView toggleMute;

    @NonNull
    public final android.widget.ImageView togglePip;

    @NonNull
    public final android.widget.FrameLayout unmuteAlt;

    /**
     * Parameters follow the alphabetical field order, and several share a type. playPause and
     * replay are both FloatingActionButton, duration, progress and progressionSeperator are all
     * TextView, and hotspot and shader are both plain View. A caller that swaps two same-typed
     * arguments still compiles but gets, for example, the replay button in playPause.
     */
    protected McdpgContentControlsSkinDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout controlsContainer, android.widget.TextView duration, android.widget.ImageView fullscreen, android.view.View hotspot, android.widget.LinearLayout liveContainer, com.google.android.material.floatingactionbutton.FloatingActionButton playPause, android.widget.TextView progress, android.widget.LinearLayout progressContainer, android.widget.TextView progressionSeperator, com.google.android.material.floatingactionbutton.FloatingActionButton replay, com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.IndicatorSeekBar seekbar, android.view.View shader, android.widget.ImageView toggleMute, android.widget.ImageView togglePip, android.widget.FrameLayout unmuteAlt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlsContainer = controlsContainer;
        this.duration = duration;
        this.fullscreen = fullscreen;
        this.hotspot = hotspot;
        this.liveContainer = liveContainer;
        this.playPause = playPause;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.progressionSeperator = progressionSeperator;
        this.replay = replay;
        this.seekbar = seekbar;
        this.shader = shader;
        this.toggleMute = toggleMute;
        this.togglePip = togglePip;
        this.unmuteAlt = unmuteAlt;
    }
}
