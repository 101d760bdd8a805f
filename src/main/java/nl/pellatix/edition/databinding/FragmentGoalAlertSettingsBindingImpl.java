/*
 * Binds the goal alert settings layout to a LiveBindingModel. A CoordinatorLayout holds a
 * LinearLayout with a RecyclerView and an included toolbar. Setting the model, or a change to it,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings clears the bits under the lock
 * and, when a relevant bit is set, passes the model's value to the RecyclerView through
 * GoalAlertBindingAdapter before running the toolbar's bindings. A view can be passed in, but
 * setView keeps nothing.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGoalAlertSettingsBindingImpl extends FragmentGoalAlertSettingsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the toolbar included under slot 1 is stored in slot 3, and no extra ids are
        // mapped, so sViewsWithIds is null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"component_toolbar"},
            new int[] {3},
            new int[] {be.pellatix.android.news.mobilepa.R.layout.component_toolbar});
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 toolbar changed, 0x2 model replaced or changed as a whole, 0x8 model field 61, and
     * 0x10 full refresh. The constructor's invalidateAll replaces the all-ones start with 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public FragmentGoalAlertSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentGoalAlertSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the toolbar and slot 1 the model, as dispatched in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (nl.pellatix.edition.databinding.ComponentToolbarBinding) bindings[3]
            );
        this.goalAlertFeed.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass carries 0x10, so the list receives the model value even before any setter
        // runs, which is null at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 62 still returns true even though setView keeps nothing.
        if (62 == variableId) {
            setView((nl.pellatix.edition.ui.goalalert.GoalAlertSettingsView) variable);
        }
        else if (64 == variableId) {
            setViewModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores nothing and sets no bit, so a view passed here, directly or through setVariable,
     * leaves the layout unchanged.
     */
    @Override
    public void setView(@Nullable nl.pellatix.edition.ui.goalalert.GoalAlertSettingsView View) {
    }
    @Override
    public void setViewModel(@Nullable nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel) {
        // Registers the model in slot 1 and replaces the observer of any previous model, so its
        // changes reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((nl.pellatix.edition.databinding.ComponentToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarInclude(nl.pellatix.edition.databinding.ComponentToolbarBinding ToolbarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel, int fieldId) {
        // Field 0 shares bit 0x2 with a new model and field 61 sets 0x8; any other field returns
        // false and asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel = mViewModel;
        // viewModel.value
        Object viewModelValue = null;

        // 0x1a covers a new model, field 61 and a full refresh, so a toolbar-only change (0x1)
        // skips both the read and the adapter call. Example: field 61 sets 0x8, and 0x8 & 0x1a is
        // nonzero, so the value is read and reapplied.
        if ((dirtyFlags & 0x1aL) != 0) {
            if ((ViewModel) != (null)) {
                viewModelValue = ViewModel.getValue();
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // With no model the adapter receives null.
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setRecyclerViewProperties(this.goalAlertFeed, viewModelValue);
        }
        // Runs the included toolbar's pending bindings after the list update.
        executeBindingsOn(toolbarInclude);
    }
}
