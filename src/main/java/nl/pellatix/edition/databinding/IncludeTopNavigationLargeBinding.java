/*
 * Declares the views and variables of the large top-navigation layout and the six setters that a
 * concrete binding for it must supply. Subclasses pass the mapped views to the constructor and
 * keep the callback, page and path values in the public fields below.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopNavigationLargeBinding extends ViewDataBinding {

    // variables
    public nl.pellatix.edition.ui.tabletedition.EditionCallbacks mCallbacks;
    /**
     * Page properties from which a concrete binding reads colors, texts and visibility.
     */
    public nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties mPageInfo;
    public String mStoragePathPrefix;

    // views
    @NonNull
    public final View bottomOpen;
    @NonNull
    public final android.widget.TextView textTopNavEditionDate;
    @NonNull
    public final View topNavBottomDivider;
    @NonNull
    public final android.widget.ImageView topNavLogo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton topNavMenuButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton topNavPdfButton;

    /**
     * Takes the views already found in the inflated layout and stores them in final fields; the
     * local field count goes to the base class unchanged.
     */
    public IncludeTopNavigationLargeBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,@NonNull View bottomOpen
        ,@NonNull android.widget.TextView textTopNavEditionDate
        ,@NonNull View topNavBottomDivider
        ,@NonNull android.widget.ImageView topNavLogo
        ,@NonNull androidx.appcompat.widget.AppCompatButton topNavMenuButton
        ,@NonNull androidx.appcompat.widget.AppCompatButton topNavPdfButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomOpen = bottomOpen;
        this.textTopNavEditionDate = textTopNavEditionDate;
        this.topNavBottomDivider = topNavBottomDivider;
        this.topNavLogo = topNavLogo;
        this.topNavMenuButton = topNavMenuButton;
        this.topNavPdfButton = topNavPdfButton;
    }
    /**
     * These six setters carry the same variables the header binding forwards, so a parent can hand
     * every value to this child whether or not the child uses it.
     */
    public abstract void setModel(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model);
    public abstract void setIsShowingPaywall(boolean isShowingPaywall);
    public abstract void setReactInstanceManager(@Nullable com.facebook.react.ReactInstanceManager reactInstanceManager);
    public abstract void setStoragePathPrefix(@Nullable java.lang.String storagePathPrefix);
    public abstract void setPageInfo(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo);
    public abstract void setCallbacks(@Nullable nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks);

}
