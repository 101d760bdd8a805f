/*
 * Abstract binding for the discovery layout: a toolbar, a "try now" text, an image and three other
 * texts, all held as non-null fields. It declares no bindable variables. Its inflate methods load
 * fragment_eom_discovery through ViewDataBinding.inflateInternal and cast the result to this type.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FragmentEomDiscoveryBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar eomDiscoverToolbar;
    @NonNull
    public final TextView eomDiscoveryTryNow;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView newHeadline;
    @NonNull
    public final TextView title1;
    @NonNull
    public final TextView title2;
    /**
     * Stores views that a subclass has already found and cast.
     */
    public FragmentEomDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar eomDiscoverToolbar, TextView eomDiscoveryTryNow, ImageView image, TextView newHeadline, TextView title1, TextView title2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eomDiscoverToolbar = eomDiscoverToolbar;
        this.eomDiscoveryTryNow = eomDiscoveryTryNow;
        this.image = image;
        this.newHeadline = newHeadline;
        this.title1 = title1;
        this.title2 = title2;
    }
    @NonNull
    public static FragmentEomDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEomDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot true, the
        // inflated view is added to root.
        return (FragmentEomDiscoveryBinding)ViewDataBinding.inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.fragment_eom_discovery, root, attachToRoot, component);
    }
}
