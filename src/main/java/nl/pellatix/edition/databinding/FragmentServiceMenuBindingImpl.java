/*
 * Hands the value of a LiveBindingModel to the service menu recycler through
 * ServiceMenuFragment.setServiceMenu. setViewModel and onFieldChange set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the lock. When any of the
 * three bits is set, it reads getValue (null when there is no model) and calls setServiceMenu
 * again.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentServiceMenuBindingImpl extends FragmentServiceMenuBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentServiceMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound slots: the root FrameLayout at 0 and the recycler at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentServiceMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, which holds the view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceMenuRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method sets 0x4, and 0x4 lies inside the 0x7 mask. After construction
                // or invalidation, setServiceMenu is therefore called even without a model, and it
                // then receives null.
                mDirtyFlags = 0x4L;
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
        // 64 is the view model variable's id, the same id that setViewModel passes to
        // notifyPropertyChanged. Other ids return false.
        if (64 == variableId) {
            setViewModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel) {
        // Moves observation at local field 0 to the new view model, so its changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel, int fieldId) {
        // Field 0 means the whole object changed and sets 0x1. Field 61 sets 0x2. Both bits lie in
        // the 0x7 mask and lead to the same reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel = mViewModel;
        Object viewModelValue = null;

        // Example: only field 61 changed, so the flags are 0x2, and 0x2 & 0x7 is nonzero. The
        // value is read again and passed to setServiceMenu.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((ViewModel) != (null)) {
                viewModelValue = ViewModel.getValue();
            }
            // Receives null as the value when no view model is set.
            nl.pellatix.edition.ui.menu.ServiceMenuFragment.setServiceMenu(this.serviceMenuRecyclerView, viewModelValue);
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
