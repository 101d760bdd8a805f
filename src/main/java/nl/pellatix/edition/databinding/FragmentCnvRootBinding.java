/*
 * Holds the fragment_cnv_root layout's page container frame and progress bar as final fields, plus
 * one bindable model variable whose loading state sets their visibility in the subclass.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.viewmodel.ViewModelLiveData;

public abstract class FragmentCnvRootBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout cnvPageFragmentContainer;
    @NonNull
    public final ProgressBar progressBarCnvRootFragmentLoader;

    /**
     * Last model given to setModel. Change it only through setModel, which also registers for the
     * model's change events and schedules a rebind.
     */
    public ViewModelLiveData.LiveBindingModel mModel;

    public FragmentCnvRootBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout cnvPageFragmentContainer, ProgressBar progressBarCnvRootFragmentLoader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnvPageFragmentContainer = cnvPageFragmentContainer;
        this.progressBarCnvRootFragmentLoader = progressBarCnvRootFragmentLoader;
    }

    public abstract void setModel(@Nullable ViewModelLiveData.LiveBindingModel model);

    /**
     * Inflates with the default binding component; the deprecated overload passes an explicit
     * component and the layout id to inflateInternal.
     */
    @NonNull
    public static FragmentCnvRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCnvRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cnv_root, root, attachToRoot, component);
    }

    public ViewModelLiveData.LiveBindingModel getModel() {
        return mModel;
    }
}
