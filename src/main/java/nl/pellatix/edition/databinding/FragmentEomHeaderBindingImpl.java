/*
 * Fills the header's date, day and description texts from the model's edition, and sends clicks on
 * the click target to callbacks.onSelectEditionClicked. setModel, setCallbacks and the model's
 * field changes set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, reads the edition fields and sets the texts; on the full pass it also attaches the
 * click listener. The listener reads mCallbacks at click time, so new callbacks take effect
 * without a rebind.
 */
package nl.pellatix.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.pellatix.edition.generated.callback.OnClickListener;
import nl.pellatix.edition.ui.eom.SlimEditionCallbacks;
import nl.pellatix.edition.viewmodel.eom.EomViewModel;

public class FragmentEomHeaderBindingImpl extends FragmentEomHeaderBinding implements OnClickListener.Listener  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider, barrier and bottom view have no binding tags, so they are found by id and
        // go into slots 5, 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.eom_divider, 5);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.eom_barrier, 6);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.eom_bottom, 7);
    }
    @Nullable
    public final android.view.View.OnClickListener mCallback20;

    public FragmentEomHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 4 are tagged views and 5 to 7 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentEomHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (nl.pellatix.edition.ui.eom.EomCollapsibleToolbar) bindings[0]
            );
        this.clickTarget.setTag(null);
        this.eomDate.setTag(null);
        this.eomDay.setTag(null);
        this.eomDescription.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-pass bit. It is inside masks 0xd and 0x8, so the first pass sets
                // the texts and attaches the listener.
                mDirtyFlags = 0x8L;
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
        // The ids are 36 for model and 6 for callbacks; any other id returns false.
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
        // Observes the new model as local field 0 and drops the old one, so its changes reach
        // onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is inside mask 0xd, so the next pass rereads the edition texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCallbacks(@Nullable SlimEditionCallbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // 0x2 is in neither mask used by executeBindings, so setting callbacks changes no
            // view. The click listener picks up mCallbacks when it fires.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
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
     * fieldId 0 (whole model) sets 0x1 and fieldId 12 (edition) sets 0x4; both are inside 0xd and
     * refresh the same three texts. Other fields return false.
     */
    public final boolean onChangeModel(EomViewModel.EomBindingModel Model, int fieldId) {
        // 0: whole model, 12: edition
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.domain.eom.MobileEdition modelEdition = null;
        java.lang.String modelEditionEditionDescription = null;
        nl.pellatix.edition.viewmodel.eom.EomViewModel.EomBindingModel model = mModel;
        java.lang.String modelEditionEditionDate = null;
        java.lang.String modelEditionEditionName = null;

        if ((dirtyFlags & 0xdL) != 0) {

                // If the model is null, or its edition is null, all three strings stay null and
                // the texts end up empty.
                if (model != null) {
                    // read model.edition
                    modelEdition = model.getEdition();
                }

                if (modelEdition != null) {
                    // read model.edition.editionDescription
                    modelEditionEditionDescription = modelEdition.getEditionDescription();
                    // read model.edition.editionDate
                    modelEditionEditionDate = modelEdition.getEditionDate();
                    // read model.edition.editionName
                    modelEditionEditionName = modelEdition.getEditionName();
                }
        }
        // The listener never changes, so it is attached only on the full pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clickTarget.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The edition date goes to eomDate, the edition name to eomDay and the description to
            // eomDescription.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eomDate, modelEditionEditionDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eomDay, modelEditionEditionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eomDescription, modelEditionEditionDescription);
        }
    }
    /**
     * sourceId is not read; this binding has only one click listener.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;
        // callbacks.onSelectEditionClicked()
        nl.pellatix.edition.ui.eom.SlimEditionCallbacks callbacks = mCallbacks;

        // A null callbacks object turns the click into a no-op.
        callbacksJavaLangObjectNull = (callbacks) != (null);
        if (callbacksJavaLangObjectNull) {

            callbacks.onSelectEditionClicked();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): callbacks
        flag 2 (0x4L): model.edition
        flag 3 (0x8L): null
    flag mapping end*/
}
