/*
 * Builds the ad renderer binding from an inflated root. Three view ids are mapped to slots, the
 * private constructor casts each slot into its field, and the binding is marked dirty once.
 * Because nothing here is bound to data, a rebind only resets the dirty flag.
 */
package com.pellatix.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pellatix.videoplayer.R;

/** Binding of layout mcdpg_ad_renderer_container: finds its views by id (what the data-binding compiler would generate). */
public class McdpgAdRendererContainerBindingImpl extends McdpgAdRendererContainerBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_layer, 1);
        sViewsWithIds.put(R.id.ad_overlay_container, 2);
        sViewsWithIds.put(R.id.ad_controls, 3);
    }

    public McdpgAdRendererContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 4 covers slots 1 to 3 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private McdpgAdRendererContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts read slots out of table order, in constructor order. For example,
        // ad_overlay_container was put at 2, so bindings[2] is cast to FrameLayout and becomes
        // adOverlayContainer. A slot that held a different view type would fail that cast.
        super(bindingComponent, root, 0
            , (com.pellatix.videoplayer.amalia.view.controls.ad.AdControls) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.pellatix.videoplayer.amalia.view.renderer.AdVideoLayer) bindings[1]);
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
            // Stays true from construction until executeBindings runs, because only
            // executeBindings sets the flag back to zero. Both methods use the same lock.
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
