/*
 * Turns an inflated ad controls root into a binding. A static table maps each view id to an array
 * slot, and the binding library's tree walk fills those slots. The private constructor casts each
 * slot into its base field, then marks the binding dirty. With no variables or observed fields,
 * the resulting rebind pass only clears that mark.
 */
package com.pellatix.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pellatix.videoplayer.R;

/** Binding of layout mcdpg_ad_controls: finds its views by id (what the data-binding compiler would generate). */
public class McdpgAdControlsBindingImpl extends McdpgAdControlsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls_container, 1);
        sViewsWithIds.put(R.id.play_pause, 2);
        sViewsWithIds.put(R.id.mute, 3);
        sViewsWithIds.put(R.id.fullscreen, 4);
    }

    public McdpgAdControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 5 is one more than the highest slot in the table, so index 4 is in
        // range. Slot 0 is never read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private McdpgAdControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order and read the slot the table gave
        // each id. For example, R.id.fullscreen was put at 4, so bindings[4] becomes fullscreen.
        // Changing a slot number without moving its cast gives a field the wrong view or fails the
        // cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending. The -1 the field starts with is replaced here
            // while the constructor runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
