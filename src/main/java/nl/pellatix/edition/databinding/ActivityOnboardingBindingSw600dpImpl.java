/*
 * Binds an onboarding screen layout for a wide-screen resource variant. It maps the root, one
 * TextView and an included button-container binding, then shows the model's body text in the
 * TextView. setModel and property notifications from the registered model set bits in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock, pushes the text to the view
 * and runs the included binding. invalidateAll and setLifecycleOwner are passed on to the include
 * so both bindings stay in step.
 */
package nl.pellatix.edition.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public class ActivityOnboardingBindingSw600dpImpl extends ActivityOnboardingBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size of 3 matches the three binding slots: the root at index 0 includes the button
        // container layout, and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_onboarding_button_container"},
            new int[] {2},
            new int[] {R.layout.include_onboarding_button_container});
        // No views are looked up by id, so only the root, the TextView at index 1 and the include
        // get mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final nl.pellatix.edition.databinding.IncludeOnboardingButtonContainerBinding mboundView01;
    @NonNull
    public final android.widget.TextView mboundView1;

    public ActivityOnboardingBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into a three-element array, which the second constructor
        // then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityOnboardingBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; setModel uses it to register the model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.mboundView0.setTag(null);
        this.mboundView01 = (nl.pellatix.edition.databinding.IncludeOnboardingButtonContainerBinding) bindings[2];
        // Ties the include to this binding so its rebind requests are routed through this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full invalidate so the first pass writes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "null" flag from the mapping at the end of the class, and the 0x7
                // mask in executeBindings contains it, so a full bind follows.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, otherwise its views would keep their old values.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any flag of this binding is set, and otherwise defers to the
            // include.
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
        // 36 is the id of the model variable; any other id returns false so the caller knows the
        // variable does not belong to this layout.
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
        // Slot 0 listens to the new model, so its property changes arrive in onFieldChange with
        // localFieldId 0.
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
     * fieldId 0 means every property changed and maps to 0x1, and fieldId 4 maps to the bodyText
     * flag 0x2. Other ids return false and schedule nothing.
     */
    public final boolean onChangeModel(nl.pellatix.edition.ui.onboarding.IntroViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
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
            // The flags are copied and reset under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned modelBodyTextJavaLangObjectNullModelGetBodyText = null;
        nl.pellatix.edition.ui.onboarding.IntroViewModel model = mModel;

        // The 0x7 mask covers the model, bodyText and full-invalidate flags. With a null model the
        // text stays null and the TextView is cleared.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getBodyText()
                    modelBodyTextJavaLangObjectNullModelGetBodyText = model.getBodyText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelBodyTextJavaLangObjectNullModelGetBodyText);
        }
        // Runs the include's pending bindings after this binding's own.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.bodyText
        flag 2 (0x4L): null
    flag mapping end*/
}
