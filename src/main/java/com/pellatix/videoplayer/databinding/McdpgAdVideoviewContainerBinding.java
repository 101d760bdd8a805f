/*
 * Holds the two views of the ad video view layout as public final fields: a frame and a
 * VideoLayer. A subclass finds them and hands them over once, through the protected constructor.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_ad_videoview_container (what the data-binding compiler would generate). */
public abstract class McdpgAdVideoviewContainerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout adVideoViewContainer;

    @NonNull
    public final com.pellatix.videoplayer.amalia.view.renderer.VideoLayer dummyVideoLayer;

    /**
     * The two parameters have different types, so the order adVideoViewContainer, then
     * dummyVideoLayer, is checked at compile time.
     */
    protected McdpgAdVideoviewContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout adVideoViewContainer, com.pellatix.videoplayer.amalia.view.renderer.VideoLayer dummyVideoLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adVideoViewContainer = adVideoViewContainer;
        this.dummyVideoLayer = dummyVideoLayer;
    }
}
