/*
 * Holds the three views of the ad renderer layout as public final fields: the ad video layer, the
 * overlay frame and the ad controls. They are passed once, through the protected constructor, by a
 * subclass that finds them.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_ad_renderer_container (what the data-binding compiler would generate). */
public abstract class McdpgAdRendererContainerBinding extends ViewDataBinding {
    @NonNull
    public final com.pellatix.videoplayer.amalia.view.controls.ad.AdControls adControls;

    @NonNull
    public final android.widget.FrameLayout adOverlayContainer;

    @NonNull
    public final com.pellatix.videoplayer.amalia.view.renderer.AdVideoLayer videoLayer;

    /**
     * Each parameter has its own type, so passing them in a different order from these fields
     * fails to compile.
     */
    protected McdpgAdRendererContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.pellatix.videoplayer.amalia.view.controls.ad.AdControls adControls, android.widget.FrameLayout adOverlayContainer, com.pellatix.videoplayer.amalia.view.renderer.AdVideoLayer videoLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adControls = adControls;
        this.adOverlayContainer = adOverlayContainer;
        this.videoLayer = videoLayer;
    }
}
