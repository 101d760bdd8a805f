/*
 * Concrete binding for the NA header row. It contains the brand header layout as the nested
 * binding mboundView0 and shows the cnvInfo navigation text in mboundView1. Invalidation, the
 * pending check, the lifecycle owner and each pass are forwarded to the include. Callbacks are
 * accepted by setVariable but not kept, and the row has no click listeners.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemEomNaHeaderBindingImpl extends ListItemEomNaHeaderBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Three slots: 0 is the root LinearLayout, 1 the text view, and 2 the included brand
        // header binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[]{"include_eom_brand_header"}, new int[]{2}, new int[]{be.pellatix.android.news.mobilepa.R.layout.include_eom_brand_header});
    }

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No view is located by id alone; slots 0 and 1 are found by binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView01;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final nl.pellatix.edition.databinding.IncludeEomBrandHeaderBinding mboundView0;

    public ListItemEomNaHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the binding from mapBindings with three slots, using the include and id tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListItemEomNaHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (nl.pellatix.edition.databinding.IncludeEomBrandHeaderBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit 0x4 lies inside mask 0x6, so the first pass sets the navigation
                // text.
                mDirtyFlags = 0x4L;
        }
        // Also invalidates the include, so a full rebind refreshes the brand header.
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
        // A pending include counts as pending work for this binding as well.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for ids 6 and 8 and false for any other id. A value of the wrong type fails
        // its cast.
        if (6 == variableId) {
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

    /**
     * Stores nothing, sets no dirty bit and requests no rebind, so calling it changes nothing in
     * the row.
     */
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.eom.SlimEditionCallbacks Callbacks) {
        // callbacks are not bound in this layout
    }
    public void setCnvInfo(@Nullable nl.pellatix.edition.domain.eom.CnvInfo CnvInfo) {
        this.mCnvInfo = CnvInfo;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0x6, so a new cnvInfo refreshes mboundView1 on the next
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps changes made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cnvInfoCnvNavigationText = null;
        nl.pellatix.edition.domain.eom.CnvInfo cnvInfo = mCnvInfo;

        // Mask 0x6 covers cnvInfo and full rebind. A null cnvInfo leaves the text null, so
        // mboundView1 shows no text.
        if ((dirtyFlags & 0x6L) != 0) {


                if (cnvInfo != null) {
                    // read cnvInfo.cnvNavigationText
                    cnvInfoCnvNavigationText = cnvInfo.getCnvNavigationText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cnvInfoCnvNavigationText);
        }
        // Runs the include's bindings on every pass, after this binding's own text update.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callbacks
        flag 1 (0x2L): cnvInfo
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
