/*
 * Holds the fragment_edition_archive layout's header text view and recycler as final fields, plus
 * one bindable model variable. Callers inflate the layout with inflate and pass the model through
 * setModel, and the getter returns the last model set.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.viewmodel.ViewModelLiveData;

public abstract class FragmentEditionArchiveBinding extends ViewDataBinding {

    @NonNull
    public final TextView eomArchiveHeader;
    @NonNull
    public final RecyclerView recycler;

    /**
     * Set it through setModel so that the model is observed and a rebind is requested; a direct
     * assignment does not reach the views.
     */
    public ViewModelLiveData.LiveBindingModel mModel;

    public FragmentEditionArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView eomArchiveHeader, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eomArchiveHeader = eomArchiveHeader;
        this.recycler = recycler;
    }

    public abstract void setModel(@Nullable ViewModelLiveData.LiveBindingModel model);

    @NonNull
    public static FragmentEditionArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEditionArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_edition_archive with the given component, attaching it to root when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edition_archive, root, attachToRoot, component);
    }

    public ViewModelLiveData.LiveBindingModel getModel() {
        return mModel;
    }
}
