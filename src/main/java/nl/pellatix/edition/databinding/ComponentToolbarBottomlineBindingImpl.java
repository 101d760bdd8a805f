/*
 * Concrete binding for the bottom-line toolbar layout. The root CenterableTitleToolbar lands in
 * slot 0 and is kept as mboundView0, while the title view, found by id, lands in slot 1 and goes
 * to the superclass. No variables or fields are observed, so a rebind only clears mDirtyFlags.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.pellatix.android.news.mobilepa.R;

public class ComponentToolbarBottomlineBindingImpl extends ComponentToolbarBottomlineBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_title, 1);
    }
    /**
     * -1 marks everything pending until the constructor's invalidateAll sets the single
     * invalidate-all bit 0x1.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final nl.pellatix.edition.ui.view.shared.CenterableTitleToolbar mboundView0;

    public ComponentToolbarBottomlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root toolbar and toolbar_title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ComponentToolbarBottomlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (nl.pellatix.edition.ui.view.shared.CenterableTitleToolbar) bindings[0];
        // The root is found through its tag rather than an id, and the tag is cleared once the
        // view is captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Every variable id is accepted and reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind; no view is updated.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): android.databinding.ViewDataBinding.INVALIDATE_ALL
    flag mapping end*/
}
