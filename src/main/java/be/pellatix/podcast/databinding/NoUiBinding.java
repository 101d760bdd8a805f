/*
 * Binds no_ui, a layout with no child views bound and no variables, so the binding is only a dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.R;

/** Binding of layout no_ui (what the data-binding compiler would generate). */
public class NoUiBinding extends ViewDataBinding {

    private boolean mDirty = true;

    public NoUiBinding(DataBindingComponent bindingComponent, View root) {
        // No local fields and no child lookups; only the root view is kept, by ViewDataBinding.
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    public static NoUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.no_ui, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, as no_ui declares no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any LiveData of the model that changed: everything is bound again
        synchronized (this) {
            mDirty = true;
        }
        // A true result makes ViewDataBinding schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass.
            mDirty = false;
        }
    }
}
