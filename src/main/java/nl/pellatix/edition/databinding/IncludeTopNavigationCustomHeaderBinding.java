/*
 * Base binding for the top navigation custom header include. It holds the custumHeaderContainer
 * FrameLayout and the variables an edition page binds into the header: model, paywall flag, React
 * instance manager, page info, callbacks and storage path prefix. Subclasses receive these through
 * the abstract setters. The fields are public and start as null, or false for the flag, until a
 * setter runs.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopNavigationCustomHeaderBinding extends ViewDataBinding {

    // variables
    public nl.pellatix.edition.ui.tabletedition.EditionBindingModel mModel;
    /**
     * A primitive field, so it reads false until setIsShowingPaywall is called, while the other
     * variables read null.
     */
    public boolean mIsShowingPaywall;
    public com.facebook.react.ReactInstanceManager mReactInstanceManager;
    public nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties mPageInfo;
    public nl.pellatix.edition.ui.tabletedition.EditionCallbacks mCallbacks;
    public String mStoragePathPrefix;

    // views
    @NonNull
    public final FrameLayout custumHeaderContainer;

    public IncludeTopNavigationCustomHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,@NonNull FrameLayout custumHeaderContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.custumHeaderContainer = custumHeaderContainer;
    }
    /**
     * All six setters are abstract, so each subclass decides how a new value is stored and when a
     * rebind follows. Every setter except the boolean one accepts null.
     */
    public abstract void setModel(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model);
    public abstract void setIsShowingPaywall(boolean isShowingPaywall);
    public abstract void setReactInstanceManager(@Nullable com.facebook.react.ReactInstanceManager reactInstanceManager);
    public abstract void setStoragePathPrefix(@Nullable java.lang.String storagePathPrefix);
    public abstract void setPageInfo(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo);
    public abstract void setCallbacks(@Nullable nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks);

}
