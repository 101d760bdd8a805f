/*
 * Abstract binding for the goal alert settings layout. It exposes the RecyclerView and the
 * included toolbar binding, keeps the LiveBindingModel variable and declares setters for a view
 * and the model. Its inflate methods create the layout without a parent.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGoalAlertSettingsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView goalAlertFeed;
    @NonNull
    public final nl.pellatix.edition.databinding.ComponentToolbarBinding toolbarInclude;
    // variables
    public nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel mViewModel;

    public FragmentGoalAlertSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView goalAlertFeed
        , nl.pellatix.edition.databinding.ComponentToolbarBinding toolbarInclude
        ) {
        // _localFieldCount sizes the parent's table of observed objects, filled by slot through
        // updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.goalAlertFeed = goalAlertFeed;
        this.toolbarInclude = toolbarInclude;
        // Marks the include as contained here, so rebind requests from the include go through this
        // binding.
        setContainedBinding(this.toolbarInclude);
    }
    public abstract void setView(@Nullable nl.pellatix.edition.ui.goalalert.GoalAlertSettingsView View);
    public abstract void setViewModel(@Nullable nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel ViewModel);

    @NonNull
    public static FragmentGoalAlertSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the application-wide default DataBindingComponent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGoalAlertSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Always inflates with a null parent and attachToRoot false, so the caller has to add the
        // returned root to a container itself.
        return (FragmentGoalAlertSettingsBinding) ViewDataBinding.inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.fragment_goal_alert_settings, null, false, component);
    }

    public nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel getViewModel() {
        return mViewModel;
    }
}
