/*
 * Declares the binding for the service menu layout. It holds the recycler view and the
 * LiveBindingModel given as view model. inflate always inflates fragment_service_menu with no
 * parent and without attaching it, and the one-argument form uses the default binding component.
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

import nl.pellatix.edition.viewmodel.ViewModelLiveData;

public abstract class FragmentServiceMenuBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView serviceMenuRecyclerView;
    @Bindable
    public ViewModelLiveData.LiveBindingModel mViewModel;

    public FragmentServiceMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView serviceMenuRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.serviceMenuRecyclerView = serviceMenuRecyclerView;
    }

    /**
     * Implementations store the model, watch it for changes and schedule a rebind, which hands the
     * model's value to the recycler.
     */
    public abstract void setViewModel(@Nullable ViewModelLiveData.LiveBindingModel ViewModel);

    @Nullable
    public ViewModelLiveData.LiveBindingModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentServiceMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentServiceMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attach set to false, the caller must add the returned root view to a
        // parent itself.
        return (FragmentServiceMenuBinding)ViewDataBinding.inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.fragment_service_menu, null, false, component);
    }
}
