/*
 * Abstract binding for the list_item_eom_header row. It holds the eight views that other code
 * reaches by name, plus the three bound values: callbacks, CnvInfo and showPushToggles. Their
 * setters are left to the concrete subclass. The static inflate methods inflate that layout
 * through ViewDataBinding.inflateInternal and cast the resulting binding to this type.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.eom.CnvInfo;
import nl.pellatix.edition.ui.eom.SlimEditionCallbacks;

@SuppressWarnings("unchecked")
public abstract class ListItemEomHeaderBinding extends ViewDataBinding {
    /**
     * These three fields are written by the subclass setters and read by the getters and by the
     * subclass's click handling and binding pass.
     */
    public SlimEditionCallbacks mCallbacks;
    public CnvInfo mCnvInfo;
    public boolean mShowPushToggles;
    @NonNull
    public final ConstraintLayout cnvTeaser;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView notificationDescription;
    @NonNull
    public final TextView notificationTitle;
    @NonNull
    public final ImageView notificationsDismiss;
    @NonNull
    public final TextView notificationsOpen;
    @NonNull
    public final TextView open;
    @NonNull
    public final TextView title;

    /**
     * Takes views that the subclass has already picked out of its bindings array; the superclass
     * receives only the component, the root and the field count.
     */
    public ListItemEomHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout cnvTeaser, ImageView image, TextView notificationDescription,
        TextView notificationTitle, ImageView notificationsDismiss, TextView notificationsOpen,
        TextView open, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnvTeaser = cnvTeaser;
        this.image = image;
        this.notificationDescription = notificationDescription;
        this.notificationTitle = notificationTitle;
        this.notificationsDismiss = notificationsDismiss;
        this.notificationsOpen = notificationsOpen;
        this.open = open;
        this.title = title;
    }

    /**
     * The concrete setters also mark the value dirty and request a rebind, so the views refresh on
     * the next binding pass.
     */
    public abstract void setCallbacks(@Nullable SlimEditionCallbacks callbacks);

    public abstract void setCnvInfo(@Nullable CnvInfo cnvInfo);

    public abstract void setShowPushToggles(boolean showPushToggles);

    @NonNull
    public static ListItemEomHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent, so callers that need no custom
        // component can use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemEomHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast holds only if inflating this layout yields a binding of this type; the resource
        // id fixes which layout is inflated.
        return (ListItemEomHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_eom_header, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public SlimEditionCallbacks getCallbacks() {
        return mCallbacks;
    }

    @Nullable
    public CnvInfo getCnvInfo() {
        return mCnvInfo;
    }

    /**
     * Returns the last value stored by setShowPushToggles, or false if it was never called.
     */
    @Nullable
    public boolean getShowPushToggles() {
        return mShowPushToggles;
    }
}
