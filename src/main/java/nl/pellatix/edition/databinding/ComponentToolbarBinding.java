/*
 * Abstract base for a toolbar layout binding that holds its two views, a CenterableTitleToolbar
 * and a title TextView, as final fields set once by the constructor, with no bindable variables or
 * static inflate and bind helpers.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.pellatix.edition.ui.view.shared.CenterableTitleToolbar;

public abstract class ComponentToolbarBinding extends ViewDataBinding {

    @NonNull
    public final CenterableTitleToolbar centeredTitledToolbar;
    @NonNull
    public final TextView toolbarTitle;

    public ComponentToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CenterableTitleToolbar centeredTitledToolbar
        , TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centeredTitledToolbar = centeredTitledToolbar;
        this.toolbarTitle = toolbarTitle;
    }
    //not instantiable
}
