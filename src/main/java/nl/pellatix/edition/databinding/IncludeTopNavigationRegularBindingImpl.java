/*
 * Binds a top navigation bar layout to a page-properties object and a callbacks object. Each
 * setter stores its value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock. It pushes colors, title text and visibilities into
 * the views only when the pageInfo bit (0x10) or the rebind-all bit (0x40) is set. Click listeners
 * are attached only on a rebind-all pass, and each click goes through _internalCallbackOnClick by
 * source id, which reads mCallbacks at click time. Of the six variables setVariable accepts, only
 * pageInfo and callbacks reach the views.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

/**
 * Implementing the click Listener interface lets both OnClickListener instances below call back
 * into _internalCallbackOnClick with their own source id.
 */
public class IncludeTopNavigationRegularBindingImpl extends IncludeTopNavigationRegularBinding implements
        nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views looked up by id alone, every view field comes from
        // a numbered binding slot.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout mboundView0;
    /**
     * Gets the background color from topBackgroundColor; it has no visibility binding.
     */
    public final android.view.View mboundView1;
    /**
     * Gets the divider color as background, and its visibility is driven by showLogo.
     */
    public final android.view.View mboundView3;
    /**
     * Source id 1; attached to topNavPdfButton and routed to onDigitalPaperClicked.
     */
    public final android.view.View.OnClickListener mCallback13;
    /**
     * Source id 2; attached to topNavMenuButton and routed to onMenuClicked.
     */
    public final android.view.View.OnClickListener mCallback14;

    // bits: 0x1 model, 0x10 pageInfo, 0x20 callbacks, 0x40 rebind all
    public long mDirtyFlags = -1L;

    public IncludeTopNavigationRegularBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a 7-slot array, because the constructor below reads indices 0
        // through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public IncludeTopNavigationRegularBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot 0 that onFieldChange
        // handles. The slot order 6, 5, 4, 2 must match the superclass parameters: divider, PDF
        // button, menu button, title.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // views
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each mapped view has its tag cleared once mapBindings has located it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.topNavBottomDivider.setTag(null);
        this.topNavMenuButton.setTag(null);
        this.topNavPdfButton.setTag(null);
        this.topNavSectionTitle.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback13 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        mCallback14 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 2);
        // Runs last, after the listeners exist, so the first executeBindings sees 0x40 and
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits with 0x40, and both masks
                // tested in executeBindings (0x50 and 0x40) include that bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from onChangeModel, even though
            // executeBindings only acts on 0x10 and 0x40.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 36, 23 and 42 go to setters with empty bodies, and id 55 only stores a field. Any id
        // not listed returns false, so the caller can tell the variable is not part of this
        // layout.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) variable);
        }
        else if (23 == variableId) {
            setIsShowingPaywall((java.lang.Boolean) variable);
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

    @Override
    public void setModel(nl.pellatix.edition.ui.tabletedition.EditionBindingModel model) {
        // not bound in this layout
    }
    @Override
    public void setIsShowingPaywall(boolean isShowingPaywall) {
        // not bound in this layout
    }
    @Override
    public void setReactInstanceManager(com.facebook.react.ReactInstanceManager reactInstanceManager) {
        // not bound in this layout
    }
    @Override
    public void setStoragePathPrefix(java.lang.String storagePathPrefix) {
        // Only stores the value: no dirty bit or rebind follows, and nothing in this class reads
        // mStoragePathPrefix.
        this.mStoragePathPrefix = storagePathPrefix;
    }
    @Override
    public void setPageInfo(nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo) {
        this.mPageInfo = pageInfo;
        synchronized(this) {
            // Example: flags at 0 become 0x10, which matches the 0x50 mask, so the next pass
            // rereads every pageInfo property.
            mDirtyFlags |= 0x10L;
        }
        // Uses the same id, 40, that setVariable routes to this setter.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setCallbacks(nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks) {
        this.mCallbacks = callbacks;
        synchronized(this) {
            // No check in executeBindings tests 0x20. New callbacks still take effect because a
            // click reads mCallbacks when it happens.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observable slot 0 is handled; changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.ui.tabletedition.EditionBindingModel model, int fieldId) {
        // Only field id 0 marks the model bit; any other field id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing the flags under the lock means a setter called during
            // this pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pageInfoTopDividerColor = 0;
        java.lang.CharSequence pageInfoFullTitle = null;
        int pageInfoShowTitleMiInt4ViewVISIBLEInt0ViewINVISIBLE = 0;
        boolean pageInfoShowTitle = false;
        // Reading the field once into a local makes every getter below come from the same object,
        // even if setPageInfo runs meanwhile.
        nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties pageInfo = mPageInfo;
        int pageInfoTopBackgroundColor = 0;
        int pageInfoMenuItemColor = 0;
        boolean pageInfoShowLogo = false;
        int pageInfoShowLogoIntVISIBLE8 = 0;
        int pageInfoTopDividerVisibleViewINVISIBLEViewVISIBLE = 0;
        boolean pageInfoTopDividerVisible = false;

        // 0x50 is pageInfo (0x10) or rebind-all (0x40); a change to the model bit alone skips all
        // view updates.
        if ((dirtyFlags & 0x50L) != 0) {

                // With a null pageInfo the defaults stand: colors 0, title null and hidden
                // (INVISIBLE), divider INVISIBLE, and mboundView3 VISIBLE because showLogo is
                // false.
                if (pageInfo != null) {
                    // read pageInfo.topDividerColor
                    pageInfoTopDividerColor = pageInfo.getTopDividerColor();
                    // read pageInfo.menuItemColor
                    pageInfoMenuItemColor = pageInfo.getMenuItemColor();
                    // read pageInfo.fullTitle
                    pageInfoFullTitle = pageInfo.getFullTitle();
                    // read pageInfo.showTitle
                    pageInfoShowTitle = pageInfo.getShowTitle();
                    // read pageInfo.topDividerVisible
                    pageInfoTopDividerVisible = pageInfo.getTopDividerVisible();
                    // read pageInfo.topBackgroundColor
                    pageInfoTopBackgroundColor = pageInfo.getTopBackgroundColor();
                    // read pageInfo.showLogo
                    pageInfoShowLogo = pageInfo.getShowLogo();
                }
            // The bits from 0x80 upward are set only on the local copy and record which branch of
            // each visibility choice was taken.
            if((dirtyFlags & 0x50L) != 0) {
                if(pageInfoShowTitle) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(pageInfoTopDividerVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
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

                // read pageInfo.showTitle ? View.VISIBLE : View.INVISIBLE
                pageInfoShowTitleMiInt4ViewVISIBLEInt0ViewINVISIBLE = ((pageInfoShowTitle) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read pageInfo.topDividerVisible ? View.VISIBLE : View.INVISIBLE
                pageInfoTopDividerVisibleViewINVISIBLEViewVISIBLE = ((pageInfoTopDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read pageInfo.showLogo ? View.GONE : View.VISIBLE
                pageInfoShowLogoIntVISIBLE8 = ((pageInfoShowLogo) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Uses the same mask as the read block, so views are only written when fresh values were
        // just read.
        if ((dirtyFlags & 0x50L) != 0) {

            nl.pellatix.edition.ui.DataBindingAdapters.setBackGround(this.mboundView1, pageInfoTopBackgroundColor);
            nl.pellatix.edition.ui.DataBindingAdapters.setBackGround(this.mboundView3, pageInfoTopDividerColor);
            // The logic is inverted here: showLogo true makes this view GONE, and false makes it
            // VISIBLE.
            this.mboundView3.setVisibility(pageInfoShowLogoIntVISIBLE8);
            nl.pellatix.edition.ui.DataBindingAdapters.setBackGround(this.topNavBottomDivider, pageInfoTopDividerColor);
            // INVISIBLE rather than GONE keeps the divider's space in the layout when it is
            // hidden.
            this.topNavBottomDivider.setVisibility(pageInfoTopDividerVisibleViewINVISIBLEViewVISIBLE);
            nl.pellatix.edition.ui.DataBindingAdapters.tintDrawable(this.topNavMenuButton, pageInfoMenuItemColor);
            nl.pellatix.edition.ui.DataBindingAdapters.tintDrawable(this.topNavPdfButton, pageInfoMenuItemColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topNavSectionTitle, pageInfoFullTitle);
            // A hidden title is also INVISIBLE, so the bar keeps its height and position either
            // way.
            this.topNavSectionTitle.setVisibility(pageInfoShowTitleMiInt4ViewVISIBLEInt0ViewINVISIBLE);
        }
        // Listeners are set only on a rebind-all pass; they never need to be replaced, because the
        // callbacks are looked up at click time.
        if ((dirtyFlags & 0x40L) != 0) {

            // The menu button gets source id 2 and the PDF button gets source id 1, which matches
            // the cases in _internalCallbackOnClick.
            this.topNavMenuButton.setOnClickListener(mCallback14);
            this.topNavPdfButton.setOnClickListener(mCallback13);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callbacks != null
        boolean callbacksOnDigitalPaperClickedJavaLangObjectNull = false;
        // callbacks != null
        boolean callbacksOnMenuClickedJavaLangObjectNull = false;
        // callbacks
        nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks = mCallbacks;



        // Any source id other than 1 or 2 does nothing, and a null mCallbacks makes either click a
        // no-op.
        switch(sourceId) {
            case 1: {
                // callbacks != null
                callbacksOnDigitalPaperClickedJavaLangObjectNull = (callbacks) != (null);


                if (callbacksOnDigitalPaperClickedJavaLangObjectNull) {


                    callbacks.onDigitalPaperClicked();
                }
                break;
            }
            case 2: {
                // callbacks != null
                callbacksOnMenuClickedJavaLangObjectNull = (callbacks) != (null);


                if (callbacksOnMenuClickedJavaLangObjectNull) {


                    callbacks.onMenuClicked();
                }
                break;
            }
        }
    }
}
