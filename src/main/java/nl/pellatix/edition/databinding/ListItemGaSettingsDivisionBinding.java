/*
 * Declares the shared shape of the league row binding: final references to the row's seven views,
 * three @Bindable slots for the league, the settings callbacks and the toggle model, and the
 * abstract setters that a concrete binding implements. Callers get an instance through inflate,
 * which inflates list_item_ga_settings_division and returns the binding tied to it, then push data
 * in through the setters, while the getters return whatever was last stored.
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

public abstract class ListItemGaSettingsDivisionBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton changeTeams;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.FrameLayout gaContentWrapper;
    @NonNull
    public final android.view.View goalAlertBottomDivider;
    @NonNull
    public final android.widget.ImageView leagueLogo;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView teamList;
    @NonNull
    public final android.widget.TextView title;
    @Bindable
    public nl.pellatix.edition.domain.goalalert.GoalAlertLeague mLeague;
    @Bindable
    public nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks mCallbacks;
    @Bindable
    public nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel mModel;

    /**
     * Receives views that the subclass has already resolved from its binding array and stores them
     * unchanged; _localFieldCount tells the base class how many observable objects the subclass
     * may register.
     */
    public ListItemGaSettingsDivisionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton changeTeams
        , android.widget.TextView description
        , android.widget.FrameLayout gaContentWrapper
        , android.view.View goalAlertBottomDivider
        , android.widget.ImageView leagueLogo
        , androidx.recyclerview.widget.RecyclerView teamList
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeTeams = changeTeams;
        this.description = description;
        this.gaContentWrapper = gaContentWrapper;
        this.goalAlertBottomDivider = goalAlertBottomDivider;
        this.leagueLogo = leagueLogo;
        this.teamList = teamList;
        this.title = title;
    }
    public abstract void setLeague(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertLeague League);
    public abstract void setCallbacks(@Nullable nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks callbacks);
    public abstract void setModel(@Nullable nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel model);

    /**
     * Uses the default binding component from DataBindingUtil, so callers without a custom
     * component can use this overload instead of the deprecated one.
     */
    public static ListItemGaSettingsDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemGaSettingsDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Delegates to the base class's inflateInternal with the division row layout; root and
        // attachToRoot keep their usual LayoutInflater meaning.
        return ViewDataBinding.<ListItemGaSettingsDivisionBinding>inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.list_item_ga_settings_division, root, attachToRoot, component);
    }

    /**
     * Returns the league last passed to setLeague, or null if none has been stored.
     */
    public nl.pellatix.edition.domain.goalalert.GoalAlertLeague getLeague() {
        return mLeague;
    }

    public nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks getCallbacks() {
        return mCallbacks;
    }

    public nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel getModel() {
        return mModel;
    }
}
