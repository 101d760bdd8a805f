/*
 * Declares the views and variables of the regular top-navigation layout: a divider, image views
 * for the menu and PDF buttons, and a section title. It has the same six setters as the large
 * layout, so a parent can pass each value to either child the same way; concrete subclasses keep
 * the callback, page and path values in the public fields.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopNavigationRegularBinding extends ViewDataBinding {

    // variables
    public nl.pellatix.edition.ui.tabletedition.EditionCallbacks mCallbacks;
    /**
     * Page properties for a concrete binding to read when it refreshes the views.
     */
    public nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties mPageInfo;
    public String mStoragePathPrefix;

    // views
    @NonNull
    public final View topNavBottomDivider;
    @NonNull
    public final android.widget.ImageView topNavMenuButton;
    @NonNull
    public final android.widget.ImageView topNavPdfButton;
    @NonNull
    public final android.widget.TextView topNavSectionTitle;

    /**
     * Stores the views already found in the inflated layout; the local field count goes to the
     * base class unchanged.
     */
    public IncludeTopNavigationRegularBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,@NonNull View topNavBottomDivider
        ,@NonNull android.widget.ImageView topNavMenuButton
        ,@NonNull android.widget.ImageView topNavPdfButton
        ,@NonNull android.widget.TextView topNavSectionTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topNavBottomDivider = topNavBottomDivider;
        this.topNavMenuButton = topNavMenuButton;
        this.topNavPdfButton = topNavPdfButton;
        this.topNavSectionTitle = topNavSectionTitle;
    }
    /**
     * The setter signatures match the large binding's one for one, which lets the header binding
     * treat both children alike.
     */
    public abstract void setModel(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model);
    public abstract void setIsShowingPaywall(boolean isShowingPaywall);
    public abstract void setReactInstanceManager(@Nullable com.facebook.react.ReactInstanceManager reactInstanceManager);
    public abstract void setStoragePathPrefix(@Nullable java.lang.String storagePathPrefix);
    public abstract void setPageInfo(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo);
    public abstract void setCallbacks(@Nullable nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks);

}
