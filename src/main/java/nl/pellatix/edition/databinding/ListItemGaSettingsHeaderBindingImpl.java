/*
 * Binds a header row of the goal-alert settings list. The row has a switch whose checked state
 * follows the model's goalAlertMainFeatureEnabled value, and whose toggles are passed to the
 * callbacks object along with the current settings. Setters and observed model changes set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views tied to them. The settings and callbacks variables never reach a view during
 * binding; they are read from their fields when the switch fires.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;

public class ListItemGaSettingsHeaderBindingImpl extends nl.pellatix.edition.databinding.ListItemGaSettingsHeaderBinding implements nl.pellatix.edition.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression get fixed slots in the bindings array:
        // title at 2, description at 3 and the divider at 4. With the root at 0 and the switch at
        // 1, this fills the five slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.description, 3);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.goal_alert_bottom_divider, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener mCallback2;

    public ListItemGaSettingsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout and fills a five-slot array; the second constructor then
        // takes each view out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ListItemGaSettingsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields: only the model, which setModel registers
        // as field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the layout left on the switch and root. setRootTag then stores this
        // binding on the root view so it can be looked up from the view. A single mCallback2 is
        // created next, and its id 1 comes back as sourceId when the switch fires.
        this.gaSwitch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new nl.pellatix.edition.generated.callback.OnCheckedChangeListener(this, 1);
        // Marking everything dirty here means the first executeBindings sets both the switch state
        // and its listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than OR-ing it replaces any pending bits. Since 0x10 lies
                // in every mask checked in executeBindings, one pass redraws the switch and
                // reattaches the listener. The field's all-ones initializer runs right after the
                // superclass constructor and is overwritten here.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until the next pass clears it, including the 0x2 and
            // 0x4 bits that executeBindings does not test.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter. An unknown id leaves the binding untouched and
        // returns false, so the caller can tell this layout has no such variable. A value of the
        // wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel) variable);
        }
        else if (51 == variableId) {
            setSettings((nl.pellatix.edition.domain.goalalert.GoalAlertSettings) variable);
        }
        else if (6 == variableId) {
            setCallbacks((nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel Model) {
        // Registers the new model as local field 0, so that its property changes reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setSettings(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertSettings Settings) {
        // Only stored and flagged; executeBindings does not test bit 0x2, so a new value changes
        // no view and is used at the next switch toggle.
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel Model, int fieldId) {
        // Field id 0 means every property may have changed, so it sets the same bit as replacing
        // the model. Id 20 sets 0x8, which the flag mapping ties to goalAlertMainFeatureEnabled.
        // Returning true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel model = mModel;
        boolean modelGoalAlertMainFeatureEnabled = false;

        // 0x19 is model 0x1, goalAlertMainFeatureEnabled 0x8 and full invalidate 0x10. Example: if
        // only setSettings ran, dirtyFlags is 0x2, and 0x2 & 0x19 is 0, so the switch is left
        // alone. A null model leaves the value false, which unchecks the switch.
        if ((dirtyFlags & 0x19L) != 0) {



                if (model != null) {
                    // read model.goalAlertMainFeatureEnabled
                    modelGoalAlertMainFeatureEnabled = model.getGoalAlertMainFeatureEnabled();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.gaSwitch, modelGoalAlertMainFeatureEnabled);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full invalidate, because mCallback2 never changes. The null
            // inverse listener means the switch does not write its state back into the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.gaSwitch, mCallback2, (androidx.databinding.InverseBindingListener)null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // settings
        nl.pellatix.edition.domain.goalalert.GoalAlertSettings settings = mSettings;
        // callbacks
        nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks callbacks = mCallbacks;
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;



        // sourceId is not checked, since this binding has one callback. callbackArg_1 is the
        // switch's new checked state. If no callbacks object is set, the toggle is dropped; a null
        // settings is passed through as is.
        callbacksJavaLangObjectNull = (callbacks) != (null);
        if (callbacksJavaLangObjectNull) {




            callbacks.onGoalAlertMainFeatureToggled(callbackArg_1, settings);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.all
        flag 1 (0x2L): settings
        flag 2 (0x4L): callbacks
        flag 3 (0x8L): model.goalAlertMainFeatureEnabled
        flag 4 (0x10L): null
    flag mapping end*/
}
