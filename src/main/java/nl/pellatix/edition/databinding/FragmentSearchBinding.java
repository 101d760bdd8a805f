/*
 * Declares the data binding for the search layout. It holds the recycler, the search view, the
 * included toolbar binding and the bound SearchBindingModel, which a subclass's setModel stores
 * and watches. Callers get an instance through inflate. Inflate passes the fragment_search layout
 * to ViewDataBinding.inflateInternal and casts the result. The shorter overload fills in the
 * default binding component.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.pellatix.edition.viewmodel.search.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final ComponentToolbarBinding toolbar;
    @Bindable
    public SearchViewModel.SearchBindingModel mModel;

    public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler, SearchView searchView, ComponentToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.searchView = searchView;
        this.toolbar = toolbar;
        // Registers this binding as the container of the included toolbar binding, so the toolbar
        // is handled as part of this binding rather than on its own.
        setContainedBinding(this.toolbar);
    }

    /**
     * Implementations store the model, move change observation to it and schedule a rebind. A null
     * model is accepted, and the bound views then fall back to their hidden state.
     */
    public abstract void setModel(@Nullable SearchViewModel.SearchBindingModel Model);

    @Nullable
    public SearchViewModel.SearchBindingModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root. The cast holds as long
        // as the layout's binding class is this type.
        return (FragmentSearchBinding)ViewDataBinding.inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.fragment_search, root, attachToRoot, component);
    }
}
