/*
 * Holds final typed references to the video view, its controls container, an ad video frame and
 * the root constraint layout of the controlled video container layout. A subclass builds them from
 * the inflated tree.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pellatix.videoplayer.amalia.view.controls.ControlsContainer;
import com.pellatix.videoplayer.amalia.view.video.VideoView;

public abstract class McdpgControlledVideoviewContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adVideoViewContainer;

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final ControlsContainer controls;

    @NonNull
    public final VideoView videoview;

    /**
     * Parameters are positional and must follow the subclass's super call order.
     * constraintContainer receives the root view itself.
     */
    public McdpgControlledVideoviewContainerBinding(Object _bindingComponent, View _root,
                                                       int _localFieldCount, FrameLayout adVideoViewContainer,
                                                       ConstraintLayout constraintContainer, ControlsContainer controls,
                                                       VideoView videoview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adVideoViewContainer = adVideoViewContainer;
        this.constraintContainer = constraintContainer;
        this.controls = controls;
        this.videoview = videoview;
    }
}
