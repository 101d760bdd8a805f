/*
 * Builds the Amalia controls container binding. mapBindings fills a 12-slot array, with tag-mapped
 * text views at slots 1 to 3 and id-mapped views at 4 to 11, and each slot is cast into a parent
 * field or one of two views kept here. A single dirty bit drives one pass that reads three fonts
 * from MCDPGAssetManager.INSTANCE and applies them to the duration label, the error message and
 * the pip text view at slot 3. Only invalidateAll makes that pass run again.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pellatix.videoplayer.R;

public class McdpgControlsContainerAmaliaBindingImpl extends McdpgControlsContainerAmaliaBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 to 3 are left for the tag-mapped text views, so ids begin
        // at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.skin_container, 5);
        sViewsWithIds.put(R.id.duration, 6);
        sViewsWithIds.put(R.id.loader_container, 7);
        sViewsWithIds.put(R.id.loader_progress_bar, 8);
        sViewsWithIds.put(R.id.error_container, 9);
        sViewsWithIds.put(R.id.pip_indicator, 10);
        sViewsWithIds.put(R.id.shutter, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Text view at slot 3 with no id and no parent field. It receives the pip indicator font and
     * then its key.
     */
    @NonNull
    public final android.widget.TextView mboundView3;

    public McdpgControlsContainerAmaliaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot, 11 (shutter), plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public McdpgControlsContainerAmaliaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // durationLabel comes from slot 1 and errorMessage from slot 2. The FrameLayout named
        // duration sits at slot 6 and never receives a font.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags that located slots 0 to 3 before setRootTag stores this binding on the
        // root.
        this.durationLabel.setTag(null);
        this.errorMessage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only bit that executeBindings reads.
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
        boolean variableSet = true;
            // The layout has no variables, so any id is accepted and nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so an invalidateAll after this point
            // schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxErrorMessageFont = 0;
        int androidxDatabindingViewDataBindingSafeUnboxDurationFont = 0;
        int androidxDatabindingViewDataBindingSafeUnboxPipIndicatorFont = 0;

        // All three fonts are read only when bit 0 is set. Otherwise the locals stay 0 and the
        // apply block is skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            // read com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.getErrorMessageFont()
            androidxDatabindingViewDataBindingSafeUnboxErrorMessageFont = com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.INSTANCE.getErrorMessageFont();
            // read com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.getDurationFont()
            androidxDatabindingViewDataBindingSafeUnboxDurationFont = com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.INSTANCE.getDurationFont();
            // read com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.getPipIndicatorFont()
            androidxDatabindingViewDataBindingSafeUnboxPipIndicatorFont = com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.INSTANCE.getPipIndicatorFont();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The duration font goes to durationLabel, not to the duration frame. mboundView3 gets
            // its font value first and then the String overload with its key, in that order on
            // every pass.
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.durationLabel, androidxDatabindingViewDataBindingSafeUnboxDurationFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.errorMessage, androidxDatabindingViewDataBindingSafeUnboxErrorMessageFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxPipIndicatorFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView3, "CONTROLS_PIP_INDICATOR");
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
