/*
 * Abstract binding for the onboarding layout: it holds an IntroViewModel in mModel and leaves
 * setModel to ActivityOnboardingBindingImpl, which also observes the model.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.pellatix.edition.ui.onboarding.IntroViewModel;

public abstract class ActivityOnboardingBinding extends ViewDataBinding {
    public IntroViewModel mModel;

    public ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(IntroViewModel model);
}
