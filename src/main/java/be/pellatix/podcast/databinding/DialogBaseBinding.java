/*
 * Binds dialog_base, a layout without variables. It only exposes the dialog_content container
 * found at construction, and each rebind just resets the dirty flag.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.R;

/** Binding of layout dialog_base (what the data-binding compiler would generate). */
public class DialogBaseBinding extends ViewDataBinding {
    public final FrameLayout dialogContent;

    /**
     * Starts true and is also set by invalidateAll in the constructor, so the binding reports
     * pending work until its first executeBindings.
     */
    private boolean mDirty = true;

    public DialogBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Null if the inflated root has no view with this id.
        this.dialogContent = root.findViewById(R.id.dialog_content);
        setRootTag(root);
        invalidateAll();
    }

    public static DialogBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_base, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since there are none to bind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        // Schedules executeBindings, which clears mDirty.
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else to do, because no expressions reach the views.
            mDirty = false;
        }
    }
}
