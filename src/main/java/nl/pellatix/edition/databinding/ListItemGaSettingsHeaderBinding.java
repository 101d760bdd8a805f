/*
 * Declares the header row binding for the goal alert settings list: final references to its
 * description, switch, bottom divider and title views, plus @Bindable slots for settings,
 * callbacks and the toggle model, whose setters a concrete binding implements. Instances come from
 * inflate, which inflates list_item_ga_settings_header, and the getters return the values last
 * stored in the slots.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemGaSettingsHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat gaSwitch;
    @NonNull
    public final android.view.View goalAlertBottomDivider;
    @NonNull
    public final android.widget.TextView title;
    @Bindable
    public nl.pellatix.edition.domain.goalalert.GoalAlertSettings mSettings;
    @Bindable
    public nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks mCallbacks;
    @Bindable
    public nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel mModel;

    /**
     * Stores the views passed in after the subclass resolves them; _localFieldCount goes to the
     * base class, which uses it to size its observable field tracking.
     */
    public ListItemGaSettingsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView description
        , androidx.appcompat.widget.SwitchCompat gaSwitch
        , android.view.View goalAlertBottomDivider
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.gaSwitch = gaSwitch;
        this.goalAlertBottomDivider = goalAlertBottomDivider;
        this.title = title;
    }
    public abstract void setSettings(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertSettings Settings);
    public abstract void setCallbacks(@Nullable nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks callbacks);
    public abstract void setModel(@Nullable nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel model);

    public static ListItemGaSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so it can be used instead of the deprecated
        // overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemGaSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Binds through the base class's inflateInternal with the header layout, attaching to root
        // only when attachToRoot is true.
        return ViewDataBinding.<ListItemGaSettingsHeaderBinding>inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.list_item_ga_settings_header, root, attachToRoot, component);
    }

    public nl.pellatix.edition.domain.goalalert.GoalAlertSettings getSettings() {
        return mSettings;
    }

    public nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks getCallbacks() {
        return mCallbacks;
    }

    /**
     * The getters have no side effects and return null until the matching slot is filled.
     */
    public nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel getModel() {
        return mModel;
    }
}
