/*
 * Wraps a header frame that holds two alternative top-navigation layouts, a large one and a
 * regular one, and passes the same six values to both child bindings. Each setter stores its
 * value, sets its own bit in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits, shows exactly one child depending on the
 * page's sectionLarge flag, and forwards only the values whose bits were set. Bit 0x40 marks a
 * full refresh and is part of every test, so after invalidateAll the next pass pushes everything
 * to both children.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class IncludeTopNavigationCustomHeaderBindingImpl extends IncludeTopNavigationCustomHeaderBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three slots match the array that mapBindings fills: slot 0 is the root frame, and
        // slots 1 and 2 receive the two included layouts declared just below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Declares that the view in slot 0 includes the large layout at slot 1 and the regular
        // layout at slot 2, so their bindings land at those indices of the mapped array.
        sIncludes.setIncludes(0,
            new String[] {"include_top_navigation_large", "include_top_navigation_regular"},
            new int[] {1, 2},
            new int[] {be.pellatix.android.news.mobilepa.R.layout.include_top_navigation_large,
                be.pellatix.android.news.mobilepa.R.layout.include_top_navigation_regular});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final IncludeTopNavigationLargeBinding mboundView0;
    @NonNull
    public final IncludeTopNavigationRegularBinding mboundView01;

    public IncludeTopNavigationCustomHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the frame and both child bindings into a three-element array before the other
        // constructor casts them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public IncludeTopNavigationCustomHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the model uses one, under id 0 as
        // registered in setModel.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        // The frame has already been found through mapBindings, so its tag is reset to null.
        this.custumHeaderContainer.setTag(null);
        this.mboundView0 = (IncludeTopNavigationLargeBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (IncludeTopNavigationRegularBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts the first refresh, so every value, even a null one, reaches the children on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds bits: 0x40 alone is enough because each mask in
                // executeBindings includes it, for example 0x48 & 0x40 is non-zero.
                mDirtyFlags = 0x40L;
        }
        // Both children are invalidated as well, so their own full pass runs too and not just the
        // parts touched by forwarded values.
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True as soon as this binding or either child has unapplied changes; this binding's own
        // bits are read under the same lock the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged; an
        // unknown id leaves all state untouched and returns false.
        boolean variableSet = true;
        if (36 == variableId) {
            setModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) variable);
        }
        else if (23 == variableId) {
            setIsShowingPaywall((java.lang.Boolean) variable);
        }
        else if (42 == variableId) {
            setReactInstanceManager((com.facebook.react.ReactInstanceManager) variable);
        }
        else if (40 == variableId) {
            setPageInfo((nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties) variable);
        }
        else if (6 == variableId) {
            setCallbacks((nl.pellatix.edition.ui.tabletedition.EditionCallbacks) variable);
        }
        else if (55 == variableId) {
            setStoragePathPrefix((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model) {
        // Registers the model as observable local field 0, so its change events arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        // Bits are set under the lock because executeBindings reads and clears mDirtyFlags under
        // it; a bit set while a pass runs is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setIsShowingPaywall(boolean isShowingPaywall) {
        // Takes a primitive, so unlike the other values this one is never null.
        this.mIsShowingPaywall = isShowingPaywall;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setReactInstanceManager(@Nullable com.facebook.react.ReactInstanceManager reactInstanceManager) {
        this.mReactInstanceManager = reactInstanceManager;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setPageInfo(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo) {
        this.mPageInfo = pageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks) {
        this.mCallbacks = callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setStoragePathPrefix(@Nullable java.lang.String storagePathPrefix) {
        this.mStoragePathPrefix = storagePathPrefix;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is handed down so both children observe with the same owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model, int fieldId) {
        // field id 0 stands for a change of the whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to single model properties return false and leave the views as they are; only a
        // whole-model change marks bit 0x1.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setter that runs during this pass
            // adds its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass works on one consistent set of values.
        nl.pellatix.edition.ui.tabletedition.EditionBindingModel model = mModel;
        boolean isShowingPaywall = mIsShowingPaywall;
        com.facebook.react.ReactInstanceManager reactInstanceManager = mReactInstanceManager;
        nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo = mPageInfo;
        nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks = mCallbacks;
        java.lang.String storagePathPrefix = mStoragePathPrefix;

        int pageInfoSectionLargeViewGoneViewVISIBLE = 0;
        int pageInfoSectionLargeViewVISIBLEViewGONE = 0;
        boolean pageInfoSectionLarge = false;

        // Only a new pageInfo or a full refresh recomputes the visibility; a null pageInfo leaves
        // sectionLarge false.
        if ((dirtyFlags & 0x48L ) != 0) {

                if (pageInfo != null) {
                    // read pageInfo.sectionLarge
                    pageInfoSectionLarge = pageInfo.getSectionLarge();
                }
            if((dirtyFlags & 0x48L) != 0) {
                if(pageInfoSectionLarge) {
                        dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                }
            }
                // read pageInfo.sectionLarge ? View.GONE : View.VISIBLE
                pageInfoSectionLargeViewGoneViewVISIBLE = ((pageInfoSectionLarge) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read pageInfo.sectionLarge ? View.VISIBLE : View.GONE
                pageInfoSectionLargeViewVISIBLEViewGONE = ((pageInfoSectionLarge) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Exactly one child is shown: with sectionLarge true the large root gets VISIBLE and the
        // regular root GONE, and with false or a null pageInfo it is the reverse.
        if ((dirtyFlags & 0x48L) != 0) {
            this.mboundView0.getRoot().setVisibility(pageInfoSectionLargeViewVISIBLEViewGONE);
            this.mboundView0.setPageInfo(pageInfo);
            this.mboundView01.getRoot().setVisibility(pageInfoSectionLargeViewGoneViewVISIBLE);
            this.mboundView01.setPageInfo(pageInfo);
        }
        // Each value goes to both children only when its own bit or 0x40 is set; after only
        // setCallbacks the flags are 0x10, so of these blocks only this one runs.
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView0.setCallbacks(callbacks);
            this.mboundView01.setCallbacks(callbacks);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView0.setIsShowingPaywall(isShowingPaywall);
            this.mboundView01.setIsShowingPaywall(isShowingPaywall);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView0.setModel(model);
            this.mboundView01.setModel(model);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView0.setReactInstanceManager(reactInstanceManager);
            this.mboundView01.setReactInstanceManager(reactInstanceManager);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView0.setStoragePathPrefix(storagePathPrefix);
            this.mboundView01.setStoragePathPrefix(storagePathPrefix);
        }
        // Runs the children's pending bindings now, so both are up to date when this pass returns.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): isShowingPaywall
        flag 2 (0x4L): reactInstanceManager
        flag 3 (0x8L): pageInfo
        flag 4 (0x10L): callbacks
        flag 5 (0x20L): storagePathPrefix
        flag 6 (0x40L): null
    flag mapping end*/
}
