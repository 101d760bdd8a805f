/*
 * Binds the league settings layout to a settings model, a view and a league. A CoordinatorLayout
 * holds a ConstraintLayout with a save Button, a ProgressBar, a RecyclerView and an included
 * toolbar. Setters and model change callbacks set bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears those bits under the lock and reapplies only the affected
 * properties. The league goes to the RecyclerView through GoalAlertBindingAdapter, the model's
 * saving flag swaps the Button and ProgressBar visibility, and a click on the Button calls
 * onSavePressed on the view.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGoalAlertLeagueSettingsBindingImpl extends FragmentGoalAlertLeagueSettingsBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: views 0 to 3 carry bindings, the toolbar included under slot 1 sits in slot
        // 5, and save_button, found only by its id, fills slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"component_toolbar"},
            new int[] {5},
            new int[] {be.pellatix.android.news.mobilepa.R.layout.component_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the save_button id to slot 6 so the constructor can hand that view to the base
        // class as saveButton without binding anything to it.
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.save_button, 6);
    }
    /**
     * Bits: 0x1 model replaced or changed as a whole, 0x2 toolbar changed, 0x4 view replaced, 0x8
     * league replaced, 0x10 model field 45, and 0x20 full refresh. The constructor's invalidateAll
     * replaces the all-ones start with 0x20.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.Button mboundView2;
    @NonNull
    public final android.widget.ProgressBar mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback18;

    public FragmentGoalAlertLeagueSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentGoalAlertLeagueSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the model and slot 1 the toolbar, as dispatched in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (nl.pellatix.edition.databinding.ComponentToolbarBinding) bindings[5]
            );
        this.goalAlertFeed.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        // The first pass must carry 0x20, the only bit that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask executeBindings tests, so overwriting pending bits loses
                // no output.
                mDirtyFlags = 0x20L;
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
        // Ids 36, 62 and 26 match the ids that setModel, setView and setLeague pass to
        // notifyPropertyChanged; any other id returns false.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel) variable);
        }
        else if (62 == variableId) {
            setView((nl.pellatix.edition.ui.goalalert.GoalAlertLeagueSettingsView) variable);
        }
        else if (26 == variableId) {
            setLeague((nl.pellatix.edition.domain.goalalert.GoalAlertLeague) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel Model) {
        // Only the model is observed, in slot 0, so a change to its saving state can reach
        // onChangeModel; the view and league are picked up only through their setters.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable nl.pellatix.edition.ui.goalalert.GoalAlertLeagueSettingsView View) {
        // Bit 0x4 is tested by no mask in executeBindings, so a new view changes nothing on
        // screen; it is read when the button is clicked.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setLeague(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertLeague League) {
        this.mLeague = League;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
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
                return onChangeModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel) object, fieldId);
            case 1 :
                return onChangeToolbarInclude((nl.pellatix.edition.databinding.ComponentToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel Model, int fieldId) {
        // Field 0 shares bit 0x1 with setModel; field 45 sets 0x10, which executeBindings handles
        // like a model change for the visibility pair.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeToolbarInclude(nl.pellatix.edition.databinding.ComponentToolbarBinding ToolbarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // model
        nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel Model = mModel;
        // model.saving
        boolean modelSaving = false;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // league
        nl.pellatix.edition.domain.goalalert.GoalAlertLeague League = mLeague;

        int modelSavingViewVISIBLEViewGONE = 0;
        int modelSavingViewGONEViewVISIBLE = 0;

        // 0x31 covers a new model, field 45 and a full refresh; only these recompute the two
        // visibilities.
        if ((dirtyFlags & 0x31L) != 0) {

            // read model != null
            modelJavaLangObjectNull = (Model) != (null);
            // With no model, saving stays false, so the Button shows and the ProgressBar is
            // hidden.
            if (modelJavaLangObjectNull) {

                // read model.saving
                modelSaving = Model.getSaving();
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (modelSaving) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read model.saving ? View.VISIBLE : View.GONE
                modelSavingViewVISIBLEViewGONE = ((modelSaving) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read model.saving ? View.GONE : View.VISIBLE
            modelSavingViewGONEViewVISIBLE = ((modelSaving) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // 0x28 covers a new league or a full refresh; the league passed on is null until setLeague
        // has run.
        if ((dirtyFlags & 0x28L) != 0) {
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setRecyclerViewProperties(this.goalAlertFeed, League);
        }
        // mCallback18 never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView2.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The two visibilities are always opposite: saving true gives the Button GONE and the
            // ProgressBar VISIBLE, and saving false gives the reverse.
            this.mboundView2.setVisibility(modelSavingViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(modelSavingViewVISIBLEViewGONE);
        }
        // Runs the included toolbar's pending bindings after this layout's own.
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // view != null
        boolean viewJavaLangObjectNull = false;
        // view
        nl.pellatix.edition.ui.goalalert.GoalAlertLeagueSettingsView View = mView;

        viewJavaLangObjectNull = (View) != (null);
        // A click with no view set does nothing.
        if (viewJavaLangObjectNull) {
            View.onSavePressed();
        }
    }
}
