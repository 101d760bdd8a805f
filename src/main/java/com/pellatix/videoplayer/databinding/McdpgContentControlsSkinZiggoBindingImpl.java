/*
 * Builds the Ziggo skin binding. mapBindings fills an 18-slot array from the root, and the slots
 * are cast into the parent's sixteen fields, the root and one text view kept here. One dirty bit
 * drives a pass that gives all three text views the Ziggo duration font. There are no variables or
 * observable fields, so only invalidateAll makes that pass run again.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pellatix.videoplayer.R;

public class McdpgContentControlsSkinZiggoBindingImpl extends McdpgContentControlsSkinZiggoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views occupy slots 4 to 17. Slots 1 to 3 are text views found by their binding
        // tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.hotspot, 4);
        sViewsWithIds.put(R.id.controls_container, 5);
        sViewsWithIds.put(R.id.shader, 6);
        sViewsWithIds.put(R.id.replay_container, 7);
        sViewsWithIds.put(R.id.replay_shader, 8);
        sViewsWithIds.put(R.id.replay, 9);
        sViewsWithIds.put(R.id.seekbar, 10);
        sViewsWithIds.put(R.id.rewind, 11);
        sViewsWithIds.put(R.id.toggle_mute, 12);
        sViewsWithIds.put(R.id.progress_container, 13);
        sViewsWithIds.put(R.id.fullscreen, 14);
        sViewsWithIds.put(R.id.play_pause, 15);
        sViewsWithIds.put(R.id.play_pause_icon, 16);
        sViewsWithIds.put(R.id.big_play_button, 17);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Text view at slot 2 with no id and no field in the parent. It receives the same font as
     * duration and progress.
     */
    @NonNull
    public final android.widget.TextView mboundView2;

    public McdpgContentControlsSkinZiggoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is slot 17 (big_play_button) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public McdpgContentControlsSkinZiggoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // duration comes from slot 3 and progress from slot 1. Both are TextViews, so mixing up
        // these two indices would still compile.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.IndicatorSeekBar) bindings[10]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the tags used to locate slots 0 to 3 before setRootTag stores this binding on the
        // root.
        this.duration.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Requests the first pass, so the font is applied without any caller action.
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
        int androidxDatabindingViewDataBindingSafeUnboxZiggoDurationFont = 0;

        // The font is read once and passed to all three views. With bit 0 clear, the local stays 0
        // and the apply block is skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            // read com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.getZiggoDurationFont()
            androidxDatabindingViewDataBindingSafeUnboxZiggoDurationFont = com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.INSTANCE.getZiggoDurationFont();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.duration, androidxDatabindingViewDataBindingSafeUnboxZiggoDurationFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxZiggoDurationFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.progress, androidxDatabindingViewDataBindingSafeUnboxZiggoDurationFont);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
