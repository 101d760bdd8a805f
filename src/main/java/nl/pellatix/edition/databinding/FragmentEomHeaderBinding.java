/*
 * Abstract binding for the edition header layout. Its root is an EomCollapsibleToolbar holding
 * date, day and description texts, a click target, a divider, a bottom view and a barrier. It
 * holds the two bindable variables, model and callbacks, in mModel and mCallbacks. Subclasses
 * implement the abstract setters. The getters here return the fields as stored, and each is null
 * until set.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.pellatix.edition.ui.eom.EomCollapsibleToolbar;
import nl.pellatix.edition.ui.eom.SlimEditionCallbacks;
import nl.pellatix.edition.viewmodel.eom.EomViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentEomHeaderBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout clickTarget;
    @NonNull
    public final Barrier eomBarrier;
    @NonNull
    public final View eomBottom;
    @NonNull
    public final TextView eomDate;
    @NonNull
    public final TextView eomDay;
    @NonNull
    public final TextView eomDescription;
    @NonNull
    public final View eomDivider;
    @NonNull
    public final EomCollapsibleToolbar motionLayout;
    /**
     * Bindable model whose edition supplies the header texts.
     */
    @Bindable
    public EomViewModel.EomBindingModel mModel;
    /**
     * Bindable callbacks; this class gives no default, so the field is null until set.
     */
    @Bindable
    public SlimEditionCallbacks mCallbacks;
    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches.
     */
    public FragmentEomHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clickTarget, Barrier eomBarrier, View eomBottom, TextView eomDate, TextView eomDay, TextView eomDescription, View eomDivider, EomCollapsibleToolbar motionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clickTarget = clickTarget;
        this.eomBarrier = eomBarrier;
        this.eomBottom = eomBottom;
        this.eomDate = eomDate;
        this.eomDay = eomDay;
        this.eomDescription = eomDescription;
        this.eomDivider = eomDivider;
        this.motionLayout = motionLayout;
    }
    public abstract void setModel(@Nullable EomViewModel.EomBindingModel Model);
    public abstract void setCallbacks(@Nullable SlimEditionCallbacks Callbacks);

    @Nullable
    public EomViewModel.EomBindingModel getModel() {
        return mModel;
    }

    @Nullable
    public SlimEditionCallbacks getCallbacks() {
        return mCallbacks;
    }
}
