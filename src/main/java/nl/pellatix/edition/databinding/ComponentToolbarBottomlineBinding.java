/*
 * Abstract binding for the toolbar bottom-line layout that holds only its title TextView and
 * offers static bind methods that wrap an already inflated view instead of inflating a new one.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public abstract class ComponentToolbarBottomlineBinding extends ViewDataBinding {

    @NonNull
    public final TextView toolbarTitle;

    public ComponentToolbarBottomlineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarTitle = toolbarTitle;
    }
    //not instantiable
    @NonNull
    public static ComponentToolbarBottomlineBinding bind(@NonNull android.view.View view) {
        // The one-argument form passes the default binding component from DataBindingUtil.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ComponentToolbarBottomlineBinding bind(@NonNull android.view.View view,
        @Nullable Object bindingComponent) {
        // Binds view against layout component_toolbar_bottomline; the cast assumes the view really
        // was inflated from that layout.
        return (ComponentToolbarBottomlineBinding)bind(bindingComponent, view, R.layout.component_toolbar_bottomline);
    }
}
