/*
 * Holds one final typed reference, the thumbnail image of the Amalia preview layout. The subclass
 * casts it from the inflated tree and keeps the root itself.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class McdpgControlsPreviewAmaliaBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnail;

    public McdpgControlsPreviewAmaliaBinding(Object _bindingComponent, View _root,
                                                int _localFieldCount, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
    }
}
