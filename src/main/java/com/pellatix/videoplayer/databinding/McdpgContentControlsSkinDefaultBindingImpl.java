/*
 * Binds the default control-skin layout. mapBindings walks the view tree once into an 18-slot
 * array, and each slot is cast into a typed field of the parent binding class or into one of three
 * views kept here. A single dirty bit drives one pass that reads fonts from
 * MCDPGAssetManager.INSTANCE and applies them to five text views. The layout has no variables and
 * observes nothing, so the font pass runs again only after invalidateAll sets bit 0 and asks the
 * library for a rebind.
 */
package com.pellatix.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pellatix.videoplayer.R;

public class McdpgContentControlsSkinDefaultBindingImpl extends McdpgContentControlsSkinDefaultBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hotspot, 6);
        sViewsWithIds.put(R.id.controls_container, 7);
        sViewsWithIds.put(R.id.shader, 8);
        sViewsWithIds.put(R.id.play_pause, 9);
        sViewsWithIds.put(R.id.replay, 10);
        sViewsWithIds.put(R.id.toggle_pip, 11);
        sViewsWithIds.put(R.id.toggle_mute, 12);
        sViewsWithIds.put(R.id.fullscreen, 13);
        sViewsWithIds.put(R.id.live_container, 14);
        sViewsWithIds.put(R.id.progress_container, 15);
        sViewsWithIds.put(R.id.seekbar, 16);
        sViewsWithIds.put(R.id.unmute_alt, 17);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Text views at slots 1 and 5 have no id and no field in the parent, so they are reachable
     * only here. They receive the live-indicator and volume-label fonts.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView5;

    public McdpgContentControlsSkinDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the highest slot used is 17 (unmute_alt), plus one. A smaller size
        // would drop views at higher slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public McdpgContentControlsSkinDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow the parent constructor's parameter order.
        // Several share a type, such as the TextViews at slots 4, 2 and 3 and the
        // FloatingActionButtons at 9 and 10, so a swap still compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.IndicatorSeekBar) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            );
        // Clears the tags that located views during mapping, for slots 0 to 5, before setRootTag
        // stores this binding on the root.
        this.duration.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progress.setTag(null);
        this.progressionSeperator.setTag(null);
        setRootTag(root);
        // Requests the first font pass, so fonts are applied without any caller action.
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
        boolean variableSet = true;
            // The layout has no variables, so any id is accepted and nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under one lock. An invalidateAll that arrives after this
            // point sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxLiveIndicatorFont = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVolumeLabelFont = 0;
        int androidxDatabindingViewDataBindingSafeUnboxDurationFont = 0;

        // All three fonts are read only when bit 0 is set. With the bit clear, the locals stay 0
        // and the second block is skipped, so no view is touched.
        if ((dirtyFlags & 0x1L) != 0) {
            // read com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.getLiveIndicatorFont()
            androidxDatabindingViewDataBindingSafeUnboxLiveIndicatorFont = com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.INSTANCE.getLiveIndicatorFont();
            // read com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.getVolumeLabelFont()
            androidxDatabindingViewDataBindingSafeUnboxVolumeLabelFont = com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.INSTANCE.getVolumeLabelFont();
            // read com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.getDurationFont()
            androidxDatabindingViewDataBindingSafeUnboxDurationFont = com.pellatix.videoplayer.amalia.assets.MCDPGAssetManager.INSTANCE.getDurationFont();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The duration font goes to three views: duration, progress and progressionSeperator.
            // mboundView1 and mboundView5 each get their font value first and then the String
            // overload with a key, in that order on every pass.
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.duration, androidxDatabindingViewDataBindingSafeUnboxDurationFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxLiveIndicatorFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView1, "CONTROLS_LIVE_INDICATOR");
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxVolumeLabelFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView5, "CONTROLS_UNMUTE");
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.progress, androidxDatabindingViewDataBindingSafeUnboxDurationFont);
            com.pellatix.videoplayer.amalia.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.progressionSeperator, androidxDatabindingViewDataBindingSafeUnboxDurationFont);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
