/*
 * Holds final typed references to the ten views of the Amalia controls container layout, covering
 * its thumbnail, loader, error, duration and pip indicator parts. A subclass supplies the views
 * and runs the font pass.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class McdpgControlsContainerAmaliaBinding extends ViewDataBinding {
    /**
     * duration is a FrameLayout. durationLabel is the TextView that the subclass styles with the
     * duration font.
     */
    @NonNull
    public final FrameLayout duration;

    @NonNull
    public final TextView durationLabel;

    @NonNull
    public final ConstraintLayout errorContainer;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final FrameLayout loaderContainer;

    @NonNull
    public final ProgressBar loaderProgressBar;

    @NonNull
    public final ConstraintLayout pipIndicator;

    @NonNull
    public final View shutter;

    @NonNull
    public final ConstraintLayout skinContainer;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Parameters are positional. Three ConstraintLayouts (errorContainer, pipIndicator,
     * skinContainer), two FrameLayouts and two TextViews share types, so a swapped argument
     * compiles yet binds the wrong view.
     */
    public McdpgControlsContainerAmaliaBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, FrameLayout duration, TextView durationLabel,
                                                  ConstraintLayout errorContainer, TextView errorMessage, FrameLayout loaderContainer,
                                                  ProgressBar loaderProgressBar, ConstraintLayout pipIndicator, View shutter,
                                                  ConstraintLayout skinContainer, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.duration = duration;
        this.durationLabel = durationLabel;
        this.errorContainer = errorContainer;
        this.errorMessage = errorMessage;
        this.loaderContainer = loaderContainer;
        this.loaderProgressBar = loaderProgressBar;
        this.pipIndicator = pipIndicator;
        this.shutter = shutter;
        this.skinContainer = skinContainer;
        this.thumbnail = thumbnail;
    }
}
