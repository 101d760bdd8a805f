/*
 * Declares the footer row binding, with no view references and one @Bindable settings slot. The
 * concrete binding implements setSettings, callers create instances through inflate with the
 * footer layout, and getSettings returns the last stored value.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemGaSettingsFooterBinding extends ViewDataBinding {

    @Bindable
    public nl.pellatix.edition.domain.goalalert.GoalAlertSettings mSettings;

    /**
     * The footer exposes no child views, so only the base class arguments are passed on.
     */
    public ListItemGaSettingsFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setSettings(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertSettings settings);

    public static ListItemGaSettingsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemGaSettingsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemGaSettingsFooterBinding>inflateInternal(inflater, be.pellatix.android.news.mobilepa.R.layout.list_item_ga_settings_footer, root, attachToRoot, component);
    }

    /**
     * Null until a value has been stored through setSettings.
     */
    public nl.pellatix.edition.domain.goalalert.GoalAlertSettings getSettings() {
        return mSettings;
    }
}
