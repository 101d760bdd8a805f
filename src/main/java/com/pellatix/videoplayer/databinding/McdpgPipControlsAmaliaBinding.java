/*
 * Holds the six views of the picture-in-picture controls layout as public final fields, read
 * directly by code that drives those controls. A subclass finds the views and passes them in once,
 * through the protected constructor.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_pip_controls_amalia (what the data-binding compiler would generate). */
public abstract class McdpgPipControlsAmaliaBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final android.view.View hotspot;

    @NonNull
    public final android.widget.LinearLayout liveContainer;

    @NonNull
    public final android.widget.ImageView play;

    @NonNull
    public final android.view.View progressBar;

    @NonNull
    public final android.widget.FrameLayout progressBarContainer;

    /**
     * close and play are both ImageView, and hotspot and progressBar are both View. Passing either
     * pair out of order compiles but swaps which view each field holds.
     */
    protected McdpgPipControlsAmaliaBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView close, android.view.View hotspot, android.widget.LinearLayout liveContainer, android.widget.ImageView play, android.view.View progressBar, android.widget.FrameLayout progressBarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.hotspot = hotspot;
        this.liveContainer = liveContainer;
        this.play = play;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
    }
}
