/*
 * Concrete binding for the EOM header row. It contains the brand header layout as the nested
 * binding mboundView0, and forwards invalidation, the pending-bindings check, the lifecycle owner
 * and each binding pass to it. showPushToggles controls the visibility of mboundView3 and cnvInfo
 * supplies the text of open. Three click listeners, with source ids 1 to 3, call onCnvSelected,
 * onOpenNotificationSettings and onDismissNotificationMessage on the callbacks.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemEomHeaderBindingImpl extends ListItemEomHeaderBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Eleven slots in all. The root at slot 0 includes include_eom_brand_header, whose binding
        // is placed at slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            0, new String[]{"include_eom_brand_header"}, new int[]{5}, new int[]{be.pellatix.android.news.mobilepa.R.layout.include_eom_brand_header});
    }

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps the ids of views that have no binding expression to fixed slots: title 6, image 7,
        // notifications_open 8, notification_title 9 and notification_description 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pspdfkit.R.id.title, 6);
        sViewsWithIds.put(com.pspdfkit.R.id.image, 7);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.notifications_open, 8);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.notification_title, 9);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.notification_description, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView01;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    /**
     * The nested binding for the included brand header. This binding drives it, so it must be kept
     * in step.
     */
    @NonNull
    public final nl.pellatix.edition.databinding.IncludeEomBrandHeaderBinding mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback11;
    /**
     * mCallback10 has id 1 and is set on cnvTeaser, mCallback11 has id 2 and is set on
     * mboundView3, and mCallback12 has id 3 and is set on notificationsDismiss.
     */
    public final android.view.View.OnClickListener mCallback10;
    public final android.view.View.OnClickListener mCallback12;

    public ListItemEomHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ListItemEomHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass arguments follow the slots: 1 cnvTeaser, 7 image, 10
        // notificationDescription, 9 notificationTitle, 4 notificationsDismiss, 8
        // notificationsOpen, 2 open and 6 title.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Only views located by binding tag have their tag cleared; views found through
        // sViewsWithIds are left alone.
        this.cnvTeaser.setTag(null);
        this.mboundView0 = (nl.pellatix.edition.databinding.IncludeEomBrandHeaderBinding) bindings[5];
        // Registers the included binding as a child of this one, so it is tied to this binding
        // rather than standing alone.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.notificationsDismiss.setTag(null);
        this.open.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 2);
        mCallback10 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        mCallback12 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask that executeBindings tests, so a full rebind sets
                // visibility, listeners and text.
                mDirtyFlags = 0x8L;
        }
        // The include is invalidated too, so a full rebind also refreshes the brand header.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is still owed if the include has pending work, even when this binding's own bits
        // are clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 54, 6 and 8 select showPushToggles, callbacks and cnvInfo. A null value for id
        // 54 fails when it is unboxed to boolean, and a value of the wrong type fails its cast.
        // Any other id returns false.
        if (54 == variableId) {
            setShowPushToggles((boolean) variable);
        }
        else if (6 == variableId) {
            setCallbacks((nl.pellatix.edition.ui.eom.SlimEditionCallbacks) variable);
        }
        else if (8 == variableId) {
            setCnvInfo((nl.pellatix.edition.domain.eom.CnvInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowPushToggles(boolean ShowPushToggles) {
        this.mShowPushToggles = ShowPushToggles;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.eom.SlimEditionCallbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // Bit 0x2 is in none of the tested masks (0x9, 0xc, 0x8), so new callbacks update no
            // view; the click handler reads mCallbacks when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCnvInfo(@Nullable nl.pellatix.edition.domain.eom.CnvInfo CnvInfo) {
        this.mCnvInfo = CnvInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the include so that both bindings follow one
        // lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a setter running during the pass
            // schedules the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showPushToggles = mShowPushToggles;
        java.lang.String cnvInfoCnvOpenText = null;
        nl.pellatix.edition.domain.eom.CnvInfo cnvInfo = mCnvInfo;
        int showPushTogglesViewVISIBLEViewGONE = 0;

        // Mask 0x9 covers showPushToggles and full rebind. For example, true gives VISIBLE and
        // false gives GONE for mboundView3.
        if ((dirtyFlags & 0x9L) != 0) {

            // showPushToggles ? View.VISIBLE : View.GONE
                showPushTogglesViewVISIBLEViewGONE = ((showPushToggles) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xc covers cnvInfo and full rebind. A null cnvInfo leaves the text null.
        if ((dirtyFlags & 0xcL) != 0) {


                if (cnvInfo != null) {
                    // read cnvInfo.cnvOpenText
                    cnvInfoCnvOpenText = cnvInfo.getCnvOpenText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView3.setVisibility(showPushTogglesViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on a full rebind, because the listener objects are fixed when the binding
            // is constructed.
            this.cnvTeaser.setOnClickListener(mCallback10);
            this.mboundView3.setOnClickListener(mCallback11);
            this.notificationsDismiss.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null cnvInfo, or a null open text, leaves this view with no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.open, cnvInfoCnvOpenText);
        }
        // Runs the include's bindings after this binding's own, on every pass, whether or not any
        // bit was set.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the constructor: 1 is cnvTeaser, 2 is mboundView3 and 3 is
        // notificationsDismiss.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // callbacks.onOpenNotificationSettings()
                nl.pellatix.edition.ui.eom.SlimEditionCallbacks callbacks = mCallbacks;
                // callbacks != null
                boolean callbacksJavaLangObjectNull = false;
                // callbacks != null
                callbacksJavaLangObjectNull = (callbacks) != (null);
                // Null callbacks make the click do nothing.
                if (callbacksJavaLangObjectNull) {


                    callbacks.onOpenNotificationSettings();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // callbacks.onCnvSelected(cnvInfo)
                nl.pellatix.edition.ui.eom.SlimEditionCallbacks callbacks = mCallbacks;
                // callbacks != null
                boolean callbacksJavaLangObjectNull = false;
                // cnvInfo
                nl.pellatix.edition.domain.eom.CnvInfo cnvInfo = mCnvInfo;


                // callbacks != null
                callbacksJavaLangObjectNull = (callbacks) != (null);
                if (callbacksJavaLangObjectNull) {


                    // Only callbacks is checked; cnvInfo is passed on even when it is null.
                    callbacks.onCnvSelected(cnvInfo);
                }
                break;
            }
            // Dismiss click: reads mCallbacks into a local, calls onDismissNotificationMessage if
            // it is not null, and otherwise does nothing.
            case 3: {
                // localize variables for thread safety
                // callbacks != null
                boolean callbacksJavaLangObjectNull = false;
                // callbacks
                nl.pellatix.edition.ui.eom.SlimEditionCallbacks callbacks = mCallbacks;
                // callbacks.onDismissNotificationMessage()


                // callbacks != null
                callbacksJavaLangObjectNull = (callbacks) != (null);
                if (callbacksJavaLangObjectNull) {


                    callbacks.onDismissNotificationMessage();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showPushToggles
        flag 1 (0x2L): callbacks
        flag 2 (0x4L): cnvInfo
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
