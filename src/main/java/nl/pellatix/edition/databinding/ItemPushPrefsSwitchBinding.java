/*
 * Declares the views and the item variable of a push-setting switch row, and inflates that row
 * without a parent. Subclasses supply setItem, and getItem returns mItem as it stands.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.viewmodel.pushsettings.PushSettingItemBinder;

public abstract class ItemPushPrefsSwitchBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass's setItem assigns it.
     */
    public PushSettingItemBinder mItem;
    public final ConstraintLayout container;
    public final View divider;
    public final Switch pushSettingsToggle;
    public final TextView pushSubtitle;
    public final TextView pushTitle;

    /**
     * Stores each view passed in and hands the local field count to ViewDataBinding.
     */
    public ItemPushPrefsSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, View divider, Switch pushSettingsToggle, TextView pushSubtitle,
            TextView pushTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.divider = divider;
        this.pushSettingsToggle = pushSettingsToggle;
        this.pushSubtitle = pushSubtitle;
        this.pushTitle = pushTitle;
    }

    public static ItemPushPrefsSwitchBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default binding component.
        return ItemPushPrefsSwitchBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPushPrefsSwitchBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToParent false means the inflated root is not attached to
        // anything and gets no parent-based layout params.
        return ViewDataBinding.<ItemPushPrefsSwitchBinding>inflateInternal(inflater, R.layout.item_push_prefs_switch, null, false, component);
    }

    public abstract void setItem(
            PushSettingItemBinder item);

    public PushSettingItemBinder getItem() {
        return mItem;
    }

}
