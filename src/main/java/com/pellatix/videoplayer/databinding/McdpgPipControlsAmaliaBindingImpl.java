/*
 * Builds the picture-in-picture controls binding from an inflated root. Six ids are mapped to
 * slots 1 to 6, the private constructor casts each slot into its field in constructor order, and
 * the binding is marked dirty. With nothing bound to data, the rebind pass only clears the dirty
 * flag.
 */
package com.pellatix.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pellatix.videoplayer.R;

/** Binding of layout mcdpg_pip_controls_amalia: finds its views by id (what the data-binding compiler would generate). */
public class McdpgPipControlsAmaliaBindingImpl extends McdpgPipControlsAmaliaBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotspot, 1);
        sViewsWithIds.put(R.id.play, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.progress_bar_container, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.live_container, 6);
    }

    public McdpgPipControlsAmaliaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 7 is one past the highest slot, 6. Slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private McdpgPipControlsAmaliaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read as 3, 1, 6, 2, 5, 4 to match the parameters close, hotspot,
        // liveContainer, play, progressBar, progressBarContainer. For example, live_container was
        // put at 6, so bindings[6] is cast to LinearLayout. Moving an id to another slot without
        // changing its cast fails that cast or gives a field the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[4]);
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
        // Reports every variable as handled but keeps none of them.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag. There is no bound value for it to push into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
