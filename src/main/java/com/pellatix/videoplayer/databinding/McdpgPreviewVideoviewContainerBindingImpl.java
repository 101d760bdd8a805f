/*
 * Builds the preview binding from an inflated root. Two ids are mapped to slots, the private
 * constructor casts them into the base fields, and the binding is marked dirty so one rebind pass
 * runs. That pass has nothing to bind and only clears the flag.
 */
package com.pellatix.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pellatix.videoplayer.R;

/** Binding of layout mcdpg_preview_videoview_container: finds its views by id (what the data-binding compiler would generate). */
public class McdpgPreviewVideoviewContainerBindingImpl extends McdpgPreviewVideoviewContainerBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoview, 1);
        sViewsWithIds.put(R.id.controls, 2);
    }

    public McdpgPreviewVideoviewContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 3 is one past the highest slot, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private McdpgPreviewVideoviewContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // videoview was put at slot 1 and controls at slot 2, but the base constructor takes
        // controls first, so bindings[2] is read before bindings[1]. Swapping the indexes would
        // fail both casts.
        super(bindingComponent, root, 0
            , (com.pellatix.videoplayer.amalia.view.preview.PreviewControls) bindings[2]
            , (com.pellatix.videoplayer.amalia.view.video.VideoView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed: the local field count passed to the base
        // constructor is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
