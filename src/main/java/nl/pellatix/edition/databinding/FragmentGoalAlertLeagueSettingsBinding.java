/*
 * Abstract binding for the league settings layout. It holds the RecyclerView, the save button
 * container, the included toolbar binding and the model, view and league variables that an
 * implementation fills in. Its static inflate methods inflate the layout resource and return the
 * result typed to this class.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGoalAlertLeagueSettingsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView goalAlertFeed;
    @NonNull
    public final android.widget.FrameLayout saveButton;
    @NonNull
    public final nl.pellatix.edition.databinding.ComponentToolbarBinding toolbarInclude;
    // variables
    public nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel mModel;
    public nl.pellatix.edition.ui.goalalert.GoalAlertLeagueSettingsView mView;
    public nl.pellatix.edition.domain.goalalert.GoalAlertLeague mLeague;

    public FragmentGoalAlertLeagueSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView goalAlertFeed
        , android.widget.FrameLayout saveButton
        , nl.pellatix.edition.databinding.ComponentToolbarBinding toolbarInclude
        ) {
        // _localFieldCount sizes the parent's table of observed objects that updateRegistration
        // fills by slot.
        super(_bindingComponent, _root, _localFieldCount);
        this.goalAlertFeed = goalAlertFeed;
        this.saveButton = saveButton;
        this.toolbarInclude = toolbarInclude;
        // Marks the include as contained in this binding, so rebind requests from the include are
        // routed through this one.
        setContainedBinding(this.toolbarInclude);
    }
    public abstract void setModel(@Nullable nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel Model);
    public abstract void setView(@Nullable nl.pellatix.edition.ui.goalalert.GoalAlertLeagueSettingsView View);

    @NonNull
    public static FragmentGoalAlertLeagueSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGoalAlertLeagueSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated root is added to root; root may be null when
        // attachToRoot is false.
        return (FragmentGoalAlertLeagueSettingsBinding) ViewDataBinding.inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.fragment_goal_alert_league_settings, root, attachToRoot, component);
    }

    public nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel.BindingModel getModel() {
        return mModel;
    }

    public nl.pellatix.edition.ui.goalalert.GoalAlertLeagueSettingsView getView() {
        return mView;
    }
}
