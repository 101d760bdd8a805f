/*
 * Binds the onboarding layout to an IntroViewModel: the model's bodyText is shown in a TextView,
 * and an included button-container layout is bound alongside it. setModel and observed changes on
 * the model set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits under the lock, re-reads bodyText, sets the text, and then binds the included layout.
 */
package nl.pellatix.edition.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.pellatix.android.news.mobilepa.R;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the three slots that mapBindings fills: the root at 0, the TextView at 1, and
        // at 2 the binding of the button container included directly in the root view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_onboarding_button_container"},
            new int[] {2},
            new int[] {R.layout.include_onboarding_button_container});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final nl.pellatix.edition.databinding.IncludeOnboardingButtonContainerBinding mboundView01;
    @NonNull
    public final android.widget.TextView mboundView1;

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: the model, under local id 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (nl.pellatix.edition.databinding.IncludeOnboardingButtonContainerBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit 0x4, so the first pass
        // sets the text and binds the included layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the same id setModel passes to notifyPropertyChanged; any other id leaves the
        // binding unchanged and returns false.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.ui.onboarding.IntroViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable nl.pellatix.edition.ui.onboarding.IntroViewModel Model) {
        // Moves the observer from any earlier model to this one, so its changes reach
        // onChangeModel through onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.ui.onboarding.IntroViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks the whole model and 4 marks bodyText. Both bits fall inside the 0x7 mask in
     * executeBindings, so either one re-reads bodyText.
     */
    public final boolean onChangeModel(nl.pellatix.edition.ui.onboarding.IntroViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            // model.bodyText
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
        // Flags are copied and cleared together under the lock, so a change made during binding
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.ui.onboarding.IntroViewModel model = mModel;
        Spanned modelBodyText = null;

        // 0x7 covers every flag, so any dirty bit re-reads bodyText. A null model leaves the text
        // null, and that null is what gets passed to setText.
        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    // read model.bodyText
                    modelBodyText = model.getBodyText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelBodyText);
        }
        // The included button container is bound on every pass, after this layout's own text.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.bodyText
        flag 2 (0x4L): null
    flag mapping end*/
}
