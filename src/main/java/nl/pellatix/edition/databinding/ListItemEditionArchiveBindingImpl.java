/*
 * Binds one edition-archive list row to an EditionArchiveItemViewData, the current edition id and
 * an EditionArchiveItemCallback. Each setter stores its value, ORs one bit into mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. The title and the visibility of mboundView4 depend on
 * whether the current edition id equals the item's mobile edition info id, while the offline
 * indicator depends on the view data alone. Two click listeners, with source ids 1 and 2, both go
 * through _internalCallbackOnClick and end in the same callback call.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the OnClickListener.Listener interface, so the two listener objects built in the
 * constructor call back into _internalCallbackOnClick with their source id.
 */
public class ListItemEditionArchiveBindingImpl extends ListItemEditionArchiveBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings finds every view of this row
        // through its binding tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView4;
    // listeners
    public final android.view.View.OnClickListener mCallback8;
    /**
     * mCallback7 carries source id 1 and is set on mboundView1. mCallback8 carries id 2 and is set
     * on mboundView4.
     */
    public final android.view.View.OnClickListener mCallback7;

    public ListItemEditionArchiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root ConstraintLayout, 1 the LinearLayout, 2 the title TextView, 3
        // the offlineAvailable TextView handed to the superclass, and 4 the second TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ListItemEditionArchiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate each view, leaving the tag free
        // once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.offlineAvailable.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback8 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 2);
        mCallback7 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        // Runs last, after the listeners exist, so the first executeBindings pass is a full rebind
        // that attaches them and sets every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: it replaces the all-ones field initializer with the
                // single full-rebind bit. Every mask in executeBindings (0xb, 0x9, 0x8) contains
                // 0x8, so every block runs.
                mDirtyFlags = 0x8L;
        }
        // Only schedules executeBindings; the views are not touched until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 63, 9 and 5 select the setter for viewData, currentEditionId and callback, and
        // each setter passes the same id to notifyPropertyChanged. A value of the wrong type fails
        // the cast with ClassCastException. Null is passed through. Any other id returns false so
        // the caller knows nothing was bound.
        if (63 == variableId) {
            setViewData((nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData) variable);
        }
        else if (9 == variableId) {
            setCurrentEditionId((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setCallback((nl.pellatix.edition.ui.editionarchive.EditionArchiveItemCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewData(@Nullable nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData ViewData) {
        this.mViewData = ViewData;
        synchronized(this) {
            // Bit 0x1 is part of masks 0xb and 0x9, so a new view data refreshes the title, the
            // selection visibility and the offline indicator.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setCurrentEditionId(@Nullable java.lang.String CurrentEditionId) {
        this.mCurrentEditionId = CurrentEditionId;
        synchronized(this) {
            // Bit 0x2 is only in mask 0xb, so a new current id refreshes the title and the
            // selection visibility but not the offline indicator.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setCallback(@Nullable nl.pellatix.edition.ui.editionarchive.EditionArchiveItemCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 is in none of the masks that executeBindings tests, so a new callback
            // updates no view; the click handler reads mCallback when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registers no observable fields (local field count
        // 0), so there are no field changes to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the same lock the setters use means a setter
            // running during this pass sets bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEditionSelected = false;
        // Reads each field once, so every block in this pass works from the same values.
        nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData viewData = mViewData;
        java.lang.String currentEditionId = mCurrentEditionId;
        int callbackVisibilityIsEditionSelectedBooleanTrueViewGONEViewVISIBLE = 0;
        boolean viewDataOfflineAvailable = false;
        nl.pellatix.edition.domain.eom.MobileEditionInfo viewDataMobileEditionInfo = null;
        java.lang.String viewDataMobileEditionInfoId = null;
        int offlineAvailableVisibility = 0;

        // Mask 0xb covers viewData, currentEditionId and full rebind, because the selection check
        // depends on both values.
        if ((dirtyFlags & 0xbL) != 0) {



                // A null view data leaves the info null, and a null info leaves the id null. Both
                // cases still reach the equality check below.
                if (viewData != null) {
                    // read viewData.mobileEditionInfo
                    viewDataMobileEditionInfo = viewData.getMobileEditionInfo();
                }


                // TextUtils.equals treats two nulls as equal. So with no view data and a null
                // current id, the row counts as selected. Example: current "e1" and item id "e1"
                // gives true and View.GONE; current "e1" and item "e2" gives false and
                // View.VISIBLE.
                if (viewDataMobileEditionInfo != null) {
                    // read viewData.mobileEditionInfo.id
                    viewDataMobileEditionInfoId = viewDataMobileEditionInfo.getId();
                }


                // read TextUtils.equals(currentEditionId, viewData.mobileEditionInfo.id)
                isEditionSelected = android.text.TextUtils.equals(currentEditionId, viewDataMobileEditionInfoId);
            if((dirtyFlags & 0xbL) != 0) {
                if(isEditionSelected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read isEditionSelected ? View.GONE : View.VISIBLE
                callbackVisibilityIsEditionSelectedBooleanTrueViewGONEViewVISIBLE = ((isEditionSelected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x9 covers viewData and full rebind only, since the offline indicator does not
        // depend on the current edition id.
        if ((dirtyFlags & 0x9L) != 0) {



                // With null view data, the flag stays false and the indicator is set to GONE.
                if (viewData != null) {
                    // read viewData.offlineAvailable
                    viewDataOfflineAvailable = viewData.isOfflineAvailable();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(viewDataOfflineAvailable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewData.offlineAvailable ? View.VISIBLE : View.GONE
                offlineAvailableVisibility = ((viewDataOfflineAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full rebind because the listener objects never
            // change; they read the current fields at click time.
            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView4.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Receives the info object and the current id as they are, either of which may be
            // null, and sets the title text from them.
            nl.pellatix.edition.ui.DataBindingAdapters.setEditionArchiveTitle(this.mboundView2, viewDataMobileEditionInfo, currentEditionId);
            // Hides mboundView4 for the selected edition and shows it for every other row.
            this.mboundView4.setVisibility(callbackVisibilityIsEditionSelectedBooleanTrueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.offlineAvailable.setVisibility(offlineAvailableVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id is the number given to each listener in the constructor: 1 for mboundView1
        // and 2 for mboundView4.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // callback.isNotNull() && viewData.isNotNull()
                boolean callbackIsNotNullViewDataIsNotNull = false;
                // viewData
                nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData viewData = mViewData;
                // callback
                nl.pellatix.edition.ui.editionarchive.EditionArchiveItemCallback callback = mCallback;
                // viewData.mobileEditionInfo
                nl.pellatix.edition.domain.eom.MobileEditionInfo viewDataMobileEditionInfo = null;
                // viewData.root
                java.lang.String viewDataRoot = null;


                // callback.isNotNull()
                callbackIsNotNullViewDataIsNotNull = (callback) != (null);
                // callback.isNotNull() && viewData.isNotNull()
                callbackIsNotNullViewDataIsNotNull = callbackIsNotNullViewDataIsNotNull && (viewData) != (null);
                // Both fields were copied to locals, so a setter running meanwhile cannot null
                // them between this check and the call. If either one is null, the click is
                // ignored.
                if (callbackIsNotNullViewDataIsNotNull) {


                    // callback.onEditionArchiveItemClicked(viewData.root, viewData.mobileEditionInfo)
                    viewDataRoot = viewData.getRoot();
                    viewDataMobileEditionInfo = viewData.getMobileEditionInfo();

                    callback.onEditionArchiveItemClicked(viewDataRoot, viewDataMobileEditionInfo);
                }
                break;
            }
            // Performs the same call as case 2, so clicking either view triggers the same callback
            // with the item's root and mobile edition info.
            case 1: {
                // localize variables for thread safety
                // callback.isNotNull() && viewData.isNotNull()
                boolean callbackIsNotNullViewDataIsNotNull = false;
                // callback
                nl.pellatix.edition.ui.editionarchive.EditionArchiveItemCallback callback = mCallback;
                // viewData.mobileEditionInfo
                nl.pellatix.edition.domain.eom.MobileEditionInfo viewDataMobileEditionInfo = null;
                // viewData.root
                java.lang.String viewDataRoot = null;
                // viewData
                nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData viewData = mViewData;


                // callback.isNotNull()
                callbackIsNotNullViewDataIsNotNull = (callback) != (null);
                // callback.isNotNull() && viewData.isNotNull()
                callbackIsNotNullViewDataIsNotNull = callbackIsNotNullViewDataIsNotNull && (viewData) != (null);
                if (callbackIsNotNullViewDataIsNotNull) {


                    // callback.onEditionArchiveItemClicked(viewData.root, viewData.mobileEditionInfo)
                    viewDataRoot = viewData.getRoot();
                    viewDataMobileEditionInfo = viewData.getMobileEditionInfo();

                    callback.onEditionArchiveItemClicked(viewDataRoot, viewDataMobileEditionInfo);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewData
        flag 1 (0x2L): currentEditionId
        flag 2 (0x4L): callback
        flag 3 (0x8L): full rebind
        flag 4 (0x10L): viewData.offlineAvailable is false
        flag 5 (0x20L): viewData.offlineAvailable is true
        flag 6 (0x40L): TextUtils.equals(currentEditionId, viewData.mobileEditionInfo.id) is false
        flag 7 (0x80L): TextUtils.equals(currentEditionId, viewData.mobileEditionInfo.id) is true
    flag mapping end*/
}
