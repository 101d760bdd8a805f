/*
 * Binds SearchBindingModel to the search layout. noResults makes the text view VISIBLE or GONE,
 * and showProgress does the same for the progress bar. Changes reach onFieldChange, which sets
 * bits in mDirtyFlags under the lock; setModel and invalidateAll also set bits and request a
 * rebind. executeBindings takes and clears all bits in one locked step and reapplies visibility
 * only when a model-related bit is set. The included toolbar binding is invalidated, checked for
 * pending work and executed together with this binding.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six bound slots, indexes 0 to 5. The toolbar include takes slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The component_toolbar layout is included under view 0 and mapped to slot 5, which the
        // second constructor casts to ComponentToolbarBinding.
        sIncludes.setIncludes(0,
            new String[] {"component_toolbar"},
            new int[] {5},
            new int[] {be.pellatix.android.news.mobilepa.R.layout.component_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.ProgressBar mboundView4;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots: 0 root LinearLayout, 1 search view, 2 recycler, 3 no-results text, 4 progress bar, 5
     * toolbar. There are two observed local fields, and setModel registers the model at index 1.
     */
    public FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (nl.pellatix.edition.databinding.ComponentToolbarBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.recycler.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        // Sets the invalidation flag, so the first executeBindings sets both visibilities even
        // before any model is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No change handler sets 0x20, but it lies inside the 0x2e mask that
                // executeBindings checks. The first pass therefore always runs the visibility
                // step, and with no model both views become GONE.
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit or the toolbar binding has pending
            // work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the model variable's id, the same id that setModel passes to
        // notifyPropertyChanged. Any other id returns false, which tells the caller that this
        // layout has no such variable.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.search.SearchViewModel.SearchBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable nl.pellatix.edition.viewmodel.search.SearchViewModel.SearchBindingModel Model) {
        // Moves observation at local field 1 to the new model, so the model's later property
        // changes arrive in onFieldChange with localFieldId 1.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x2 marks the whole model as replaced. It lies inside the 0x2e mask, so the next
            // pass rereads both flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding gets the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given at registration. Index 1 is the model registered by
        // setModel; any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((nl.pellatix.edition.databinding.ComponentToolbarBinding) object, fieldId);
            case 1 :
                return onChangeModel((nl.pellatix.edition.viewmodel.search.SearchViewModel.SearchBindingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(nl.pellatix.edition.databinding.ComponentToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change of the toolbar sets a bit. 0x1 lies outside the 0x2e mask, so
        // it leaves the visibility step alone; the toolbar's own bindings run through
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(nl.pellatix.edition.viewmodel.search.SearchViewModel.SearchBindingModel Model, int fieldId) {
        // 0: the whole model, 39: noResults, 53: showProgress
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // the pass sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.viewmodel.search.SearchViewModel.SearchBindingModel Model = mModel;
        int modelNoResultsViewVISIBLEViewGONE = 0;
        int modelShowProgressViewVISIBLEViewGONE = 0;

        // Example: only showProgress changed, so the flags are 0x8, and 0x8 & 0x2e is nonzero.
        // Both views are recomputed, not just the progress bar. A toolbar-only change of 0x1 gives
        // 0x1 & 0x2e == 0, so the visibility step is skipped.
        if ((dirtyFlags & 0x2eL) != 0) {
            boolean modelNoResults = false;
            boolean modelShowProgress = false;
            // With no model both flags stay false, so the text and the progress bar are both GONE.
            if ((Model) != (null)) {
                modelNoResults = Model.getNoResults();
                modelShowProgress = Model.getShowProgress();
            }
            modelNoResultsViewVISIBLEViewGONE = ((modelNoResults) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            modelShowProgressViewVISIBLEViewGONE = ((modelShowProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.mboundView3.setVisibility(modelNoResultsViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(modelShowProgressViewVISIBLEViewGONE);
        }
        // Runs on every pass whatever the flags are, so pending toolbar bindings run together with
        // this binding.
        executeBindingsOn(toolbar);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x20 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
