/*
 * Binds the edition screen layout to a model and a callbacks object. The layout has a coordinator
 * root, an app bar that includes a header binding, a paywall container and a recycler. Setters,
 * and change notices from the observed model, set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and uses them to pick its work. It shows
 * either the paywall container or the recycler, based on the model's showContentBlocker, and
 * passes model and callbacks to the header binding before running the header's bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach into the header, which keeps
 * the two bindings in step.
 */
package nl.pellatix.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.pellatix.edition.ui.eom.SlimEditionCallbacks;
import nl.pellatix.edition.viewmodel.eom.EomViewModel;

public class FragmentEomBindingImpl extends FragmentEomBinding  {

    /**
     * Holds five binding slots; slot 1 (the app bar) includes the fragment_eom_header layout, and
     * the binding for that layout goes into slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_eom_header"},
            new int[] {4},
            new int[] {be.pellatix.android.news.mobilepa.R.layout.fragment_eom_header});
        // There is no id map, so mapBindings fills the five slots only from the layout's binding
        // tags and the include.
        sViewsWithIds = null;
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    public final com.google.android.material.appbar.AppBarLayout mboundView1;
    /**
     * Header binding from slot 4; executeBindings gives it the model and callbacks, then runs its
     * bindings.
     */
    public final nl.pellatix.edition.databinding.FragmentEomHeaderBinding mboundView11;

    public FragmentEomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns the five-slot array that the other constructor casts
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentEomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the model, as field 0, is observed.
        // Slot 3 becomes paywallContainer and slot 2 becomes recycler.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (nl.pellatix.edition.databinding.FragmentEomHeaderBinding) bindings[4];
        // Makes the header a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.mboundView11);
        this.paywallContainer.setTag(null);
        this.recycler.setTag(null);
        setRootTag(root);
        // Runs last, so the first executeBindings pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-pass bit. It falls inside all three masks used in
                // executeBindings (0xd, 0xa, 0x9), so every block runs.
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if either this binding or the included header still has dirty bits.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The ids are 36 for model and 6 for callbacks; any other id returns false, which tells
        // the caller the variable is not on this layout.
        boolean variableSet = true;
        // 36: model, 6: callbacks
        if (36 == variableId) {
            setModel((EomViewModel.EomBindingModel) variable);
        }
        else if (6 == variableId) {
            setCallbacks((SlimEditionCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable EomViewModel.EomBindingModel Model) {
        // Observes the new model as local field 0 and drops the old one, so later field changes
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is inside masks 0xd and 0x9, so the next pass recomputes visibility and gives
            // the header the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCallbacks(@Nullable SlimEditionCallbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // Callbacks are not observed. Their bit 0x2 is matched only by mask 0xa, which just
            // forwards them to the header.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((EomViewModel.EomBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (whole model) sets 0x1. fieldId 52 (showContentBlocker) sets 0x4, which only mask
     * 0xd contains, so only visibility is redone and the header is not given the model again. Any
     * other field returns false and causes no rebind.
     */
    public final boolean onChangeModel(EomViewModel.EomBindingModel Model, int fieldId) {
        // 0: whole model, 52: showContentBlocker
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a setter called during this pass sets bits for
        // the next pass, so they are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelShowContentBlocker = false;
        nl.pellatix.edition.viewmodel.eom.EomViewModel.EomBindingModel model = mModel;
        int modelShowContentBlockerViewGONEViewVISIBLE = 0;
        nl.pellatix.edition.ui.eom.SlimEditionCallbacks callbacks = mCallbacks;
        int modelShowContentBlockerViewVISIBLEViewGONE = 0;

        // Mask 0xd is true on a model change, a showContentBlocker change or a full pass.
        if ((dirtyFlags & 0xdL) != 0) {

                // A null model leaves showContentBlocker false, which gives paywall GONE and
                // recycler VISIBLE.
                if (model != null) {
                    // read model.showContentBlocker
                    modelShowContentBlocker = model.getShowContentBlocker();
                }
            if((dirtyFlags & 0xdL) != 0) {
                // For example, true gives paywallContainer VISIBLE and recycler GONE; the two
                // views always get opposite visibility.
                if(modelShowContentBlocker) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read model.showContentBlocker ? View.VISIBLE : View.GONE
                modelShowContentBlockerViewVISIBLEViewGONE = ((modelShowContentBlocker) ? (View.VISIBLE) : (View.GONE));
                // read model.showContentBlocker ? View.GONE : View.VISIBLE
                modelShowContentBlockerViewGONEViewVISIBLE = ((modelShowContentBlocker) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

                this.mboundView11.setCallbacks(callbacks);
        }
        // A change that sets only showContentBlocker (0x4) skips this block, so the header keeps
        // the model it already has.
        if ((dirtyFlags & 0x9L) != 0) {

                this.mboundView11.setModel(model);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                this.paywallContainer.setVisibility(modelShowContentBlockerViewVISIBLEViewGONE);
                this.recycler.setVisibility(modelShowContentBlockerViewGONEViewVISIBLE);
        }
        // Runs the header's pending bindings in the same pass, after it has received the values
        // set just above.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): callbacks
        flag 2 (0x4L): model.showContentBlocker
        flag 3 (0x8L): null
        flag 4, 6 (0x10L, 0x40L): model.showContentBlocker is false
        flag 5, 7 (0x20L, 0x80L): model.showContentBlocker is true
    flag mapping end*/
}
