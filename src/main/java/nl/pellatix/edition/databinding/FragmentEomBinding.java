/*
 * Holds the fragment_eom layout's paywall container frame and recycler as final fields, plus two
 * bindable variables, a model and a callbacks object, which callers set through abstract setters.
 * inflate creates the view tree and its binding. The getters return whatever was last set, which
 * may be null.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.ui.eom.SlimEditionCallbacks;
import nl.pellatix.edition.viewmodel.eom.EomViewModel;

public abstract class FragmentEomBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout paywallContainer;
    @NonNull
    public final RecyclerView recycler;

    /**
     * Both start null, and the getters return them as they stand.
     */
    public EomViewModel.EomBindingModel mModel;
    public SlimEditionCallbacks mCallbacks;

    /**
     * Takes the views found by the subclass; the int is the count of observed fields, passed on to
     * the base class.
     */
    public FragmentEomBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout paywallContainer, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paywallContainer = paywallContainer;
        this.recycler = recycler;
    }

    public abstract void setModel(@Nullable EomViewModel.EomBindingModel model);

    public abstract void setCallbacks(@Nullable SlimEditionCallbacks callbacks);

    @NonNull
    public static FragmentEomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the deprecated overload passes an explicit component
        // with the fragment_eom layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eom, root, attachToRoot, component);
    }

    @Nullable
    public EomViewModel.EomBindingModel getModel() {
        return mModel;
    }

    @Nullable
    public SlimEditionCallbacks getCallbacks() {
        return mCallbacks;
    }
}
