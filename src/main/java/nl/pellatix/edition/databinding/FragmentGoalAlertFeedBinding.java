/*
 * Abstract binding for the goal alert feed layout: a RecyclerView and an included toolbar binding,
 * plus bindable view and viewModel variables. inflate loads fragment_goal_alert_feed with no
 * parent and without attaching, so the caller must add the root view itself. The getters return
 * mView and mViewModel as stored, and each is null until set.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.pellatix.edition.ui.goalalert.GoalAlertView;
import nl.pellatix.edition.viewmodel.ViewModelLiveData;

@SuppressWarnings("unchecked")
public abstract class FragmentGoalAlertFeedBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView goalAlertFeed;
    @NonNull
    public final ComponentToolbarBinding toolbarInclude;
    @Bindable
    public GoalAlertView mView;
    @Bindable
    public ViewModelLiveData.LiveBindingModel mViewModel;
    public FragmentGoalAlertFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView goalAlertFeed, ComponentToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goalAlertFeed = goalAlertFeed;
        this.toolbarInclude = toolbarInclude;
        // Makes the toolbar a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.toolbarInclude);
    }
    public abstract void setView(@Nullable GoalAlertView View);
    public abstract void setViewModel(@Nullable ViewModelLiveData.LiveBindingModel ViewModel);
    @NonNull
    public static FragmentGoalAlertFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGoalAlertFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, LayoutInflater does not create layout params for the root element, so
        // the caller has to supply them when adding the view.
        return (FragmentGoalAlertFeedBinding)ViewDataBinding.inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.fragment_goal_alert_feed, null, false, component);
    }

    @Nullable
    public GoalAlertView getView() {
        // Returns the bound GoalAlertView, not the layout's root view.
        return mView;
    }

    @Nullable
    public ViewModelLiveData.LiveBindingModel getViewModel() {
        return mViewModel;
    }
}
