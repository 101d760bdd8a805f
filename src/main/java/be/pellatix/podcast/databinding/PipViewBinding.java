/*
 * Binds pip_view, exposing the equalizer view and holding a PipViewModel set through setModel or
 * setVariable with BR.model. Setting the model schedules a rebind, but executeBindings only clears
 * the dirty flag, so the equalizer receives nothing from the model here.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.R;
import be.pellatix.podcast.ui.pip.PipViewModel;
import be.pellatix.podcast.ui.view.Equalizer;

/** Binding of layout pip_view (what the data-binding compiler would generate). */
public class PipViewBinding extends ViewDataBinding {
    public final Equalizer equalizer;
    /**
     * Written only by setModel, which also marks the binding dirty; getModel returns it unchanged.
     */
    public PipViewModel mModel;

    private boolean mDirty = true;

    public PipViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Found once at construction. The field is final, so a binding always points at the
        // equalizer of its own root.
        this.equalizer = root.findViewById(R.id.equalizer);
        setRootTag(root);
        invalidateAll();
    }

    public static PipViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.pip_view, root, attachToRoot);
    }

    public PipViewModel getModel() {
        return mModel;
    }

    public void setModel(PipViewModel model) {
        this.mModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            // BR.model is the only variable id this binding accepts; other ids return false.
            setModel((PipViewModel) variable);
            return true;
        }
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
        // A true result asks ViewDataBinding to schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
    }
}
