/*
 * Holds the single VideoLayer of the video view container layout as a public final field. This is
 * the layout VideoView returns from layout().
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_videoview_container (what the data-binding compiler would generate). */
public abstract class McdpgVideoviewContainerBinding extends ViewDataBinding {
    @NonNull
    public final com.pellatix.videoplayer.amalia.view.renderer.VideoLayer videoLayer;

    /**
     * A subclass passes the layer in once. The field is final and never reassigned.
     */
    protected McdpgVideoviewContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.pellatix.videoplayer.amalia.view.renderer.VideoLayer videoLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoLayer = videoLayer;
    }
}
