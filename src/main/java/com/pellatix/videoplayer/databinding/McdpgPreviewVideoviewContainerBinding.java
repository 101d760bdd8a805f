/*
 * Holds the two views of the preview layout as public final fields: the preview controls and a
 * VideoView. The VideoView's bind() hands its layer to the pooled player for its playerKey. A
 * subclass passes both views in through the protected constructor.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mcdpg_preview_videoview_container (what the data-binding compiler would generate). */
public abstract class McdpgPreviewVideoviewContainerBinding extends ViewDataBinding {
    @NonNull
    public final com.pellatix.videoplayer.amalia.view.preview.PreviewControls controls;

    @NonNull
    public final com.pellatix.videoplayer.amalia.view.video.VideoView videoview;

    /**
     * The two parameters have distinct types, so the order controls, then videoview, is checked
     * when compiled.
     */
    protected McdpgPreviewVideoviewContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.pellatix.videoplayer.amalia.view.preview.PreviewControls controls, com.pellatix.videoplayer.amalia.view.video.VideoView videoview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controls = controls;
        this.videoview = videoview;
    }
}
