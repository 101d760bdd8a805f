/*
 * Abstract binding for the list_item_eom_na_header row. It exposes no views, keeps one CnvInfo for
 * the subclass, and leaves both setters abstract. The inflate helpers inflate that layout and cast
 * the result to this type.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.eom.CnvInfo;
import nl.pellatix.edition.ui.eom.SlimEditionCallbacks;

@SuppressWarnings("unchecked")
public abstract class ListItemEomNaHeaderBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setCnvInfo and returned by getCnvInfo.
     */
    public CnvInfo mCnvInfo;

    /**
     * No views are passed in, so every view of this layout is held by the subclass alone.
     */
    public ListItemEomNaHeaderBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCallbacks(@Nullable SlimEditionCallbacks callbacks);

    @Nullable
    public SlimEditionCallbacks getCallbacks() {
        // Always returns null: no field here keeps the value given to setCallbacks.
        return null;
    }

    public abstract void setCnvInfo(@Nullable CnvInfo cnvInfo);

    @NonNull
    public static ListItemEomNaHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemEomNaHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The layout resource fixes which binding is inflated, and the cast assumes it is one of
        // this type.
        return (ListItemEomNaHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_eom_na_header, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public CnvInfo getCnvInfo() {
        return mCnvInfo;
    }
}
