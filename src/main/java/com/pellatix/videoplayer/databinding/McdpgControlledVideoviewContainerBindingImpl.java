/*
 * Wires the video container layout. mapBindings fills a 4-slot array with the root at slot 0 and
 * the id-mapped views at slots 1 to 3, and the slots are cast into the parent's four fields. No
 * view has a binding expression, so a binding pass only clears the dirty flags.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pellatix.videoplayer.R;

public class McdpgControlledVideoviewContainerBindingImpl extends McdpgControlledVideoviewContainerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoview, 1);
        sViewsWithIds.put(R.id.controls, 2);
        sViewsWithIds.put(R.id.ad_video_view_container, 3);
    }

    public McdpgControlledVideoviewContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the highest slot, 3 (ad_video_view_container), plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public McdpgControlledVideoviewContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pellatix.videoplayer.amalia.view.controls.ControlsContainer) bindings[2]
            , (com.pellatix.videoplayer.amalia.view.video.VideoView) bindings[1]
            );
        // The root at slot 0 is also constraintContainer, so its tag is cleared through that
        // field.
        this.constraintContainer.setTag(null);
        setRootTag(root);
        // Still requests a pass, which only clears the flags so that hasPendingBindings returns
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to apply, clearing the flags under the lock is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
