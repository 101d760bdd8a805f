/*
 * Binds the large top-navigation layout: it colors and shows or hides the background, date text,
 * divider, logo and two buttons from the current page properties, and routes the menu and PDF
 * button clicks to the callbacks. Setting pageInfo marks bit 0x10 and a full refresh marks 0x40;
 * executeBindings reapplies every page-based value when either is set, and attaches the click
 * listeners only on a full refresh. Each listener carries a source id that
 * _internalCallbackOnClick maps to one callback method, reading mCallbacks at click time.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncludeTopNavigationLargeBindingImpl extends IncludeTopNavigationLargeBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts or id-only views are declared for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback17;
    public final android.view.View.OnClickListener mCallback16;

    public IncludeTopNavigationLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: 0 the root frame, 1 the date text, 2 bottomOpen, 3 the logo,
        // 4 the PDF button, 5 the menu button and 6 the divider, as the next constructor casts
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public IncludeTopNavigationLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            );
        // Each mapped view has its tag reset to null once it has been found.
        this.bottomOpen.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTopNavEditionDate.setTag(null);
        this.topNavBottomDivider.setTag(null);
        this.topNavLogo.setTag(null);
        this.topNavMenuButton.setTag(null);
        this.topNavPdfButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 2);
        mCallback16 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone triggers both the page block and the listener block in
                // executeBindings; there are no child bindings to invalidate here.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits count, since the layout has no children.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids line up with those of the header binding, so the same variable set can be
        // applied to either binding.
        boolean variableSet = true;
        if (36 == variableId) {
            setModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) variable);
        }
        else if (23 == variableId) {
            setIsShowingPaywall((boolean) variable);
        }
        else if (42 == variableId) {
            setReactInstanceManager((com.facebook.react.ReactInstanceManager) variable);
        }
        else if (55 == variableId) {
            setStoragePathPrefix((java.lang.String) variable);
        }
        else if (40 == variableId) {
            setPageInfo((nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties) variable);
        }
        else if (6 == variableId) {
            setCallbacks((nl.pellatix.edition.ui.tabletedition.EditionCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model) {
    }
    public void setIsShowingPaywall(boolean isShowingPaywall) {
    }
    public void setReactInstanceManager(@Nullable com.facebook.react.ReactInstanceManager reactInstanceManager) {
    }
    public void setStoragePathPrefix(@Nullable java.lang.String storagePathPrefix) {
        this.mStoragePathPrefix = storagePathPrefix;
    }
    public void setPageInfo(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo) {
        // Bit 0x10 is the one executeBindings tests together with 0x40 in its 0x50 mask.
        this.mPageInfo = pageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks) {
        // Bit 0x20 is in no mask of executeBindings; new callbacks still take effect because the
        // click handler reads mCallbacks on each click.
        this.mCallbacks = callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model, int fieldId) {
        // field id 0 stands for a change of the whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so a change made during this pass is kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only pageInfo is read in this pass.
        nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo = mPageInfo;

        int pageInfoIsDateVisibleViewVISIBLEViewGONE = 0;
        int pageInfoDateTextColor = 0;
        int pageInfoTopDividerVisibleViewVISIBLEViewGONE = 0;
        boolean pageInfoShowLogo = false;
        int pageInfoLogoTint = 0;
        int pageInfoTopBackgroundColor = 0;
        int pageInfoTopDividerColor = 0;
        java.lang.CharSequence pageInfoDisplayDate = null;
        int pageInfoMenuItemTextColor = 0;
        boolean pageInfoIsDateVisible = false;
        boolean pageInfoTopDividerVisible = false;
        int pageInfoShowLogoViewVISIBLEViewGONE = 0;
        int pageInfoMenuItemColor = 0;

        // With a null pageInfo every value keeps its default: colors 0, date null and all three
        // flags false, so the date, divider and logo are all GONE.
        if ((dirtyFlags & 0x50L) != 0) {



                // For example showLogo true, isDateVisible false and topDividerVisible true give
                // logo VISIBLE, date GONE and divider VISIBLE.
                if (pageInfo != null) {
                    // read pageInfo.showLogo
                    pageInfoShowLogo = pageInfo.getShowLogo();
                    // read pageInfo.isDateVisible()
                    pageInfoIsDateVisible = pageInfo.isDateVisible();
                    // read pageInfo.topDividerColor
                    pageInfoTopDividerColor = pageInfo.getTopDividerColor();
                    // read pageInfo.menuItemTextColor
                    pageInfoMenuItemTextColor = pageInfo.getMenuItemTextColor();
                    // read pageInfo.menuItemColor
                    pageInfoMenuItemColor = pageInfo.getMenuItemColor();
                    // read pageInfo.dateTextColor
                    pageInfoDateTextColor = pageInfo.getDateTextColor();
                    // read pageInfo.logoTint
                    pageInfoLogoTint = pageInfo.getLogoTint();
                    // read pageInfo.displayDate
                    pageInfoDisplayDate = pageInfo.getDisplayDate();
                    // read pageInfo.topDividerVisible
                    pageInfoTopDividerVisible = pageInfo.getTopDividerVisible();
                    // read pageInfo.topBackgroundColor
                    pageInfoTopBackgroundColor = pageInfo.getTopBackgroundColor();
                }
            if((dirtyFlags & 0x50L) != 0) {
                if(pageInfoTopDividerVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(pageInfoShowLogo) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(pageInfoIsDateVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read pageInfo.showLogo ? View.VISIBLE : View.GONE
                pageInfoShowLogoViewVISIBLEViewGONE = ((pageInfoShowLogo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read pageInfo.topDividerVisible ? View.VISIBLE : View.GONE
                pageInfoTopDividerVisibleViewVISIBLEViewGONE = ((pageInfoTopDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read pageInfo.isDateVisible() ? View.VISIBLE : View.GONE
                pageInfoIsDateVisibleViewVISIBLEViewGONE = ((pageInfoIsDateVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x50L) != 0) {

            // bottomOpen and the divider share topDividerColor while the root frame takes
            // topBackgroundColor; further down, both buttons share the menu text and tint colors.
            nl.pellatix.edition.ui.DataBindingAdapters.setBackGround(this.bottomOpen, pageInfoTopDividerColor);
            nl.pellatix.edition.ui.DataBindingAdapters.setBackGround(this.mboundView0, pageInfoTopBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTopNavEditionDate, pageInfoDisplayDate);
            // A color of 0 is fully transparent as an ARGB int, which is what a null pageInfo
            // leaves here.
            this.textTopNavEditionDate.setTextColor(pageInfoDateTextColor);
            this.textTopNavEditionDate.setVisibility(pageInfoIsDateVisibleViewVISIBLEViewGONE);
            nl.pellatix.edition.ui.DataBindingAdapters.setBackGround(this.topNavBottomDivider, pageInfoTopDividerColor);
            this.topNavBottomDivider.setVisibility(pageInfoTopDividerVisibleViewVISIBLEViewGONE);
            this.topNavLogo.setVisibility(pageInfoShowLogoViewVISIBLEViewGONE);
            nl.pellatix.edition.ui.DataBindingAdapters.tintDrawable(this.topNavLogo, pageInfoLogoTint);
            this.topNavMenuButton.setTextColor(pageInfoMenuItemTextColor);
            nl.pellatix.edition.ui.DataBindingAdapters.tintDrawables(this.topNavMenuButton, pageInfoMenuItemColor);
            this.topNavPdfButton.setTextColor(pageInfoMenuItemTextColor);
            nl.pellatix.edition.ui.DataBindingAdapters.tintDrawables(this.topNavPdfButton, pageInfoMenuItemColor);
        }
        // Only a full refresh attaches the listeners; they never change, so later pageInfo updates
        // skip this block.
        if ((dirtyFlags & 0x40L) != 0) {

            this.topNavMenuButton.setOnClickListener(mCallback17);
            this.topNavPdfButton.setOnClickListener(mCallback16);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // sourceId is the id given to each listener in the constructor: 2 for the menu button, 1
        // for the PDF button.
        switch(sourceId) {
            case 2: {
                // callbacks
                nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks = mCallbacks;
                // callbacks != null
                boolean callbacksJavaLangObjectNull = false;



                // A menu click that arrives before any callbacks are set is ignored instead of
                // failing.
                callbacksJavaLangObjectNull = (callbacks) != (null);
                if (callbacksJavaLangObjectNull) {


                    callbacks.onMenuClicked();
                }
                break;
            }
            case 1: {
                // callbacks
                nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks = mCallbacks;
                // callbacks != null
                boolean callbacksJavaLangObjectNull = false;



                // Same guard for the PDF button: with no callbacks set the click does nothing.
                callbacksJavaLangObjectNull = (callbacks) != (null);
                if (callbacksJavaLangObjectNull) {


                    callbacks.onDigitalPaperClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): isShowingPaywall
        flag 2 (0x4L): reactInstanceManager
        flag 3 (0x8L): storagePathPrefix
        flag 4 (0x10L): pageInfo
        flag 5 (0x20L): callbacks
        flag 6 (0x40L): null
    flag mapping end*/
}
