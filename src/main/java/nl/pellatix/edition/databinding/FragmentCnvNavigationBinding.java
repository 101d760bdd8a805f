/*
 * Abstract binding for the navigation layout that exposes its RecyclerView and Toolbar as fields.
 * The inflate methods inflate the fragment_cnv_navigation layout through the data binding library
 * and return the concrete binding for it.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCnvNavigationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCnvNavigationItemPages;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbarCnvNavigationFragmentToolbar;

    /**
     * The two views are supplied by the concrete subclass after it maps them from the layout.
     */
    public FragmentCnvNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerViewCnvNavigationItemPages, Toolbar toolbarCnvNavigationFragmentToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewCnvNavigationItemPages = recyclerViewCnvNavigationItemPages;
        this.toolbarCnvNavigationFragmentToolbar = toolbarCnvNavigationFragmentToolbar;
    }
    /**
     * Uses the default binding component set on DataBindingUtil.
     */
    @NonNull
    public static FragmentCnvNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCnvNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and casts the result to this type.
        return ViewDataBinding.<FragmentCnvNavigationBinding>inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.fragment_cnv_navigation, root, attachToRoot, component);
    }
}
