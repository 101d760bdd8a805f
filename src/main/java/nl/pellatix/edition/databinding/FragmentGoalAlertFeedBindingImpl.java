/*
 * Binds a feed layout to a GoalAlertView and a LiveBindingModel. The root LinearLayout holds a
 * SwipeRefreshLayout, a RecyclerView and an included toolbar binding. Setters and change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the instance lock and reapplies only the view properties whose bits are set. The
 * model's value goes to the RecyclerView through GoalAlertBindingAdapter, the model's loading
 * state and reason pass through the view to drive the refresh spinner, and a pull to refresh calls
 * back into the view's onRefresh.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGoalAlertFeedBindingImpl extends FragmentGoalAlertFeedBinding implements nl.pellatix.edition.generated.callback.OnRefreshListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: the toolbar layout included under slot 0, the root, is stored in
        // slot 3, which the constructor casts to ComponentToolbarBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"component_toolbar"},
            new int[] {3},
            new int[] {be.pellatix.android.news.mobilepa.R.layout.component_toolbar});
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 toolbar changed, 0x2 view model replaced or changed as a whole, 0x4 view replaced,
     * 0x8, 0x10 and 0x20 view model fields 29, 30 and 61, and 0x40 full refresh. It starts with
     * every bit set, but the constructor's invalidateAll overwrites it with 0x40.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    // listeners
    @Nullable
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback21;

    public FragmentGoalAlertFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and returns the views and the include binding
        // indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentGoalAlertFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: in onFieldChange, slot 0 goes to the
        // toolbar handler and slot 1 to the view model handler.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (nl.pellatix.edition.databinding.ComponentToolbarBinding) bindings[3]
            );
        this.goalAlertFeed.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new nl.pellatix.edition.generated.callback.OnRefreshListener(this, 1);
        // The first executeBindings pass must carry 0x40, the only bit that attaches the refresh
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x40 is part of every mask executeBindings tests, so
                // any pending bits it replaces lose no output.
                mDirtyFlags = 0x40L;
        }
        // The include keeps its own flags, so it has to be invalidated separately.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, even 0x1 from the toolbar, which no mask in
            // executeBindings reads.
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
        // Ids 62 and 64 match the ids these setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows the variable is not used by this layout.
        if (62 == variableId) {
            setView((nl.pellatix.edition.ui.goalalert.GoalAlertView) variable);
        }
        else if (64 == variableId) {
            setViewModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable nl.pellatix.edition.ui.goalalert.GoalAlertView View) {
        // The view is stored but not registered for observation, so only calling this setter again
        // triggers a rebind for it.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        // requestRebind schedules executeBindings rather than running it, so several setters in a
        // row lead to one pass.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel) {
        // Registers the model under local field 1, replacing the observer of any previous model,
        // so its property changes arrive through onFieldChange(1, ...).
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
        // Forwarding the owner keeps the included toolbar's observation tied to the same lifecycle
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot; an unknown slot returns false, meaning no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((nl.pellatix.edition.databinding.ComponentToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarInclude(nl.pellatix.edition.databinding.ComponentToolbarBinding ToolbarInclude, int fieldId) {
        // Only field id 0, the whole include, marks the toolbar dirty; other toolbar field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel, int fieldId) {
        // Each handled field id sets its own bit so executeBindings redoes only the outputs that
        // read it; true asks for a rebind, any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change arriving mid-pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // view
        nl.pellatix.edition.ui.goalalert.GoalAlertView View = mView;
        // viewModel
        nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel = mViewModel;
        // view.isPullToRefreshLoading(viewModelLoading, viewModelLoadingReason)
        boolean viewIsPullToRefreshViewModelLoadingViewModelLoadingReason = false;
        // viewModel.value
        Object viewModelValue = null;

        // 0x7e is the union of the two masks below, so the model and view are read only when some
        // output depends on a changed input.
        if ((dirtyFlags & 0x7eL) != 0) {
            // 0x5e covers a new model, a new view, fields 29 and 30 and a full refresh. Example:
            // setView alone sets 0x4, which meets 0x5e but not 0x62, so the spinner state is
            // recomputed while the list is left alone.
            if ((dirtyFlags & 0x5eL) != 0) {
                // viewModel.loading
                boolean viewModelLoading = false;
                // viewModel.loadingReason
                Object viewModelLoadingReason = null;
                // With no view model, loading stays false and the reason null, and these defaults
                // still go to the view.
                if ((ViewModel) != (null)) {
                    viewModelLoading = ViewModel.getLoading();
                    viewModelLoadingReason = ViewModel.getLoadingReason();
                }
                // With no view, the flag stays false, so setRefreshing(false) is applied below.
                if ((View) != (null)) {
                    viewIsPullToRefreshViewModelLoadingViewModelLoadingReason = View.isPullToRefreshLoading(viewModelLoading, viewModelLoadingReason);
                }
            }
            // 0x62 covers a new view model, field 61 and a full refresh.
            if ((dirtyFlags & 0x62L) != 0) {
                if ((ViewModel) != (null)) {
                    // With no view model the adapter receives null.
                    viewModelValue = ViewModel.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x62L) != 0) {
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setRecyclerViewProperties(this.goalAlertFeed, viewModelValue);
        }
        // mCallback21 never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setOnRefreshListener(this.mboundView1, mCallback21);
        }
        if ((dirtyFlags & 0x5eL) != 0) {
            this.mboundView1.setRefreshing(viewIsPullToRefreshViewModelLoadingViewModelLoadingReason);
        }
        // Runs the included toolbar's pending bindings after this layout's own.
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // localize variables for thread safety
        // view
        nl.pellatix.edition.ui.goalalert.GoalAlertView View = mView;
        // view != null
        boolean viewJavaLangObjectNull = false;

        viewJavaLangObjectNull = (View) != (null);
        // A pull with no view set is ignored.
        if (viewJavaLangObjectNull) {
            View.onRefresh();
        }
    }
}
