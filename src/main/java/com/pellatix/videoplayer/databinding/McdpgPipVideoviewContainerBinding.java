/*
 * Holds the four views of the picture-in-picture video view layout as public final fields: the
 * card frame, its video layer, an ad frame and the controls. A subclass finds them and hands them
 * over through the protected constructor.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_pip_videoview_container (what the data-binding compiler would generate). */
public abstract class McdpgPipVideoviewContainerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout adVideoViewContainer;

    @NonNull
    public final com.pellatix.videoplayer.amalia.view.controls.skins.PipControls controls;

    @NonNull
    public final android.widget.FrameLayout pipCardContainer;

    @NonNull
    public final com.pellatix.videoplayer.amalia.view.renderer.VideoLayer videoLayer;

    /**
     * adVideoViewContainer and pipCardContainer are both FrameLayout, so passing them in the wrong
     * order compiles but swaps the card frame with the ad frame.
     */
    protected McdpgPipVideoviewContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout adVideoViewContainer, com.pellatix.videoplayer.amalia.view.controls.skins.PipControls controls, android.widget.FrameLayout pipCardContainer, com.pellatix.videoplayer.amalia.view.renderer.VideoLayer videoLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adVideoViewContainer = adVideoViewContainer;
        this.controls = controls;
        this.pipCardContainer = pipCardContainer;
        this.videoLayer = videoLayer;
    }
}
