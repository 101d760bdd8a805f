/*
 * Base binding for the brand header include. It has no variables or view fields and only passes
 * the binding component, the root and the local field count to ViewDataBinding.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeEomBrandHeaderBinding extends ViewDataBinding {

    public IncludeEomBrandHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
