/*
 * Builds the picture-in-picture video view binding from an inflated root. Four ids are mapped to
 * slots 1 to 4, the private constructor casts each slot into its field, and the binding is marked
 * dirty once. The rebind this schedules has no data to apply and only resets the flag.
 */
package com.pellatix.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pellatix.videoplayer.R;

/** Binding of layout mcdpg_pip_videoview_container: finds its views by id (what the data-binding compiler would generate). */
public class McdpgPipVideoviewContainerBindingImpl extends McdpgPipVideoviewContainerBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pip_card_container, 1);
        sViewsWithIds.put(R.id.video_layer, 2);
        sViewsWithIds.put(R.id.ad_video_view_container, 3);
        sViewsWithIds.put(R.id.controls, 4);
    }

    public McdpgPipVideoviewContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 5 covers slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private McdpgPipVideoviewContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts read slots in constructor order, 3, 4, 1, 2. For example, pip_card_container
        // was put at 1, so bindings[1] becomes pipCardContainer and bindings[3] becomes
        // adVideoViewContainer. Both are FrameLayout, so a swapped index still passes the cast but
        // wires the wrong frame.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (com.pellatix.videoplayer.amalia.view.controls.skins.PipControls) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.pellatix.videoplayer.amalia.view.renderer.VideoLayer) bindings[2]);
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
            // True from construction until executeBindings clears the flag. Reads and writes
            // happen under this object's lock.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
