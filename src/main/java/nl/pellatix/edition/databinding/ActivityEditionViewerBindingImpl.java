/*
 * Binds the tablet edition viewer layout to an EditionBindingModel, a paywall flag, an
 * aspect-ratio toggle view model and EditionCallbacks, and pushes their values into the layout's
 * views and into two included top-navigation header bindings. Each setter, and each observed
 * property change on the model, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the object lock, reads only the model values whose bits
 * are set, and applies them to the matching views. Section clicks from the starting and ending
 * section navigations come back through two SectionClickHandler listeners into
 * _internalCallbackOnSectionClicked, which forwards them to the current callbacks.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.ui.DataBindingAdapters;

/**
 * Implements the SectionClickHandler Listener interface so the two handler instances created in
 * the constructor can route clicks back here, tagged with their source id.
 */
public class ActivityEditionViewerBindingImpl extends ActivityEditionViewerBinding implements nl.pellatix.edition.generated.callback.SectionClickHandler.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 14 binding slots that mapBindings fills. The two setIncludes calls say that
        // the views in slots 4 and 5 each contain an include_top_navigation_custom_header layout,
        // whose bindings go into slots 12 and 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(4, 
            new String[] {"include_top_navigation_custom_header"},
            new int[] {12},
            new int[] {R.layout.include_top_navigation_custom_header});
        sIncludes.setIncludes(5, 
            new String[] {"include_top_navigation_custom_header"},
            new int[] {13},
            new int[] {R.layout.include_top_navigation_custom_header});
        // Null tells mapBindings that no extra views need to be found by id alone beyond the
        // tagged and included ones.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView10;
    @NonNull
    public final nl.pellatix.edition.ui.tabletedition.widget.SwipeEffectDecoratorLayer mboundView11;
    /**
     * Header binding from slot 12. It receives the left page info, the model, callbacks, paywall
     * flag, React instance manager and storage path in executeBindings.
     */
    @Nullable
    public final nl.pellatix.edition.databinding.IncludeTopNavigationCustomHeaderBinding mboundView4;
    /**
     * Header binding from slot 13. It receives the same values as mboundView4, except that its
     * page info comes from model.right.
     */
    @Nullable
    public final nl.pellatix.edition.databinding.IncludeTopNavigationCustomHeaderBinding mboundView5;
    // listeners
    public final nl.pellatix.edition.ui.tabletedition.widget.SectionClickHandler mCallback4;
    public final nl.pellatix.edition.ui.tabletedition.widget.SectionClickHandler mCallback5;

    /**
     * Inflated-view constructor. mapBindings walks the root and fills a 14-slot array, with views
     * in slots 0 to 11 and the two included header bindings in 12 and 13, which the second
     * constructor then unpacks by index.
     */
    public ActivityEditionViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityEditionViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. Only the model is observed, under local
        // id 0, as updateRegistration in setModel and the switch in onFieldChange show.
        super(bindingComponent, root, 1
            , (nl.pellatix.edition.ui.tabletedition.widget.TopNavigation) bindings[4]
            , (nl.pellatix.edition.ui.tabletedition.widget.TopNavigation) bindings[5]
            , (nl.pellatix.edition.ui.tabletedition.widget.FixedAspectRatio) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (nl.pellatix.edition.ui.tabletedition.widget.SectionNavigationLayout) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (nl.pellatix.edition.ui.tabletedition.widget.MaskingContainer) bindings[7]
            , (nl.pellatix.edition.ui.tabletedition.widget.SectionNavigationLayout) bindings[8]
            , (nl.pellatix.edition.ui.tabletedition.widget.MaskingContainer) bindings[3]
            );
        // Clears the tags that mapBindings used to locate each view once the view has been
        // captured.
        this.customHeaderLeft.setTag(null);
        this.customHeaderRight.setTag(null);
        this.editionViewerFixedAspectRatio.setTag(null);
        this.editionViewerRoot.setTag(null);
        this.endingSectionNavigation.setTag(null);
        this.gridList.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (nl.pellatix.edition.ui.tabletedition.widget.SwipeEffectDecoratorLayer) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (nl.pellatix.edition.databinding.IncludeTopNavigationCustomHeaderBinding) bindings[12];
        // Registers the included header binding as contained in this one; the included bindings
        // are also invalidated, checked and bound from the methods below.
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (nl.pellatix.edition.databinding.IncludeTopNavigationCustomHeaderBinding) bindings[13];
        setContainedBinding(this.mboundView5);
        this.paywallContainer.setTag(null);
        this.sectionNavigationContainer.setTag(null);
        this.startingSectionNavigation.setTag(null);
        this.topNavigationContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new nl.pellatix.edition.generated.callback.SectionClickHandler(this, 1);
        // mCallback4 carries source id 1 and is attached to startingSectionNavigation; this one
        // carries id 2 and goes to endingSectionNavigation. The id is the only way
        // _internalCallbackOnSectionClicked tells the two apart.
        mCallback5 = new nl.pellatix.edition.generated.callback.SectionClickHandler(this, 2);
        // Runs last, after every field and listener is assigned, so the first binding pass can use
        // all of them. It also replaces the all-ones initial value of mDirtyFlags with just the
        // full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is part of every mask in executeBindings, so this single bit makes every
                // block run, including the one-time listener setup. The headers are invalidated
                // separately because they keep their own flags.
                mDirtyFlags = 0x2000L;
        }
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the setters use; after that, either included
        // header with unapplied changes also counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the same one the matching setter passes to notifyPropertyChanged. An unknown
        // id leaves everything unchanged and returns false so the caller knows the variable is not
        // part of this layout.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) variable);
        }
        else if (23 == variableId) {
            setIsShowingPaywall((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setAspectRatioToggleViewModel((nl.pellatix.edition.viewmodel.tabletedition.EditionToggleAspectRatioViewModel) variable);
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
    public void setModel(@Nullable nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model) {
        // Moves the observer from any earlier model to this one under local id 0, so the new
        // model's property changes arrive at onFieldChange. Passing null only removes the old
        // observer.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Setters only mark their bit and schedule a rebind; the views change later, in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setIsShowingPaywall(boolean IsShowingPaywall) {
        // A primitive boolean is not observed, so a paywall change reaches the views only through
        // this setter and bit 0x2.
        this.mIsShowingPaywall = IsShowingPaywall;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setAspectRatioToggleViewModel(@Nullable nl.pellatix.edition.viewmodel.tabletedition.EditionToggleAspectRatioViewModel AspectRatioToggleViewModel) {
        // Not registered for observation, so if useFixedAspectRatio changes inside the same view
        // model, the views update only after this setter or invalidateAll runs again.
        this.mAspectRatioToggleViewModel = AspectRatioToggleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.tabletedition.EditionCallbacks Callbacks) {
        // Bit 0x8 reruns both the header callbacks block and the gridList setEdition block, since
        // both take callbacks.
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both included headers so that their bindings follow the same lifecycle
        // owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the model, is ever registered, so every other id returns false and does
        // not cause a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.ui.tabletedition.EditionBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole model reported a change; it sets the model bit, which makes
     * executeBindings re-read every model property. Each other known id sets just its property's
     * bit, and true tells the caller a rebind is needed. For example, fieldId 46 sets 0x200, which
     * matches only the 0x2201 mask, so only scrollProgress is re-read and pushed to the two
     * navigation containers.
     */
    public final boolean onChangeModel(nl.pellatix.edition.ui.tabletedition.EditionBindingModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // model.edition
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // model.editionWithCurrentPage
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 42) {
            // model.reactInstanceManager
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 56) {
            // model.swipeEffectHandler
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 25) {
            // model.justScroll
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 46) {
            // model.scrollProgress
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 27) {
            // model.left
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // model.editionBasePath
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 43) {
            // model.right
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter or field change that
        // runs while the views are being updated sets fresh bits for another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.ui.tabletedition.EditionBindingModel model = mModel;
        boolean isShowingPaywall = mIsShowingPaywall;
        nl.pellatix.edition.viewmodel.tabletedition.EditionToggleAspectRatioViewModel aspectRatioToggleViewModel = mAspectRatioToggleViewModel;
        nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks = mCallbacks;
        // Every value starts as null, 0 or false, so a null model, or null left or right page
        // properties, passes these defaults to the views; for example, setBackGround receives a
        // color of 0.
        nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage modelEditionWithCurrentPage = null;
        float modelScrollProgress = 0f;
        com.facebook.react.ReactInstanceManager modelReactInstanceManager = null;
        int isShowingPaywallViewVISIBLEViewGONE = 0;
        java.util.ArrayList<nl.pellatix.edition.ui.tabletedition.widget.RelativeSwipeEffectDecorator> modelEffectDecorators = null;
        int modelLeftBottomNavTopColor = 0;
        java.lang.String modelEditionBasePath = null;
        int modelRightBottomNavTopColor = 0;
        nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties modelLeft = null;
        nl.pellatix.edition.ui.tabletedition.EditionBindingModel.PageProperties modelRight = null;
        int modelLeftBottomDividerColor = 0;
        int modelRightBottomDividerColor = 0;
        nl.pellatix.edition.ui.tabletedition.widget.SwipeEffectHandler modelSwipeEffectHandler = null;
        int modelRightBottomTextColor = 0;
        int modelLeftBottomTextColor = 0;
        nl.pellatix.edition.domain.editionviewer.Edition modelEdition = null;
        int modelRightNavigationBackgroundColor = 0;
        boolean modelJustScroll = false;
        boolean notIsShowingPaywall = false;
        boolean aspectRatioToggleViewModelUseFixedAspectRatio = false;
        int modelLeftNavigationBackgroundColor = 0;

        // 0x3ff9 covers the model bit, every model property bit, the callbacks bit and the
        // full-refresh bit. Model getters are called only when one of these is set, so a change
        // that touches only the paywall flag or the toggle skips all of them.
        if ((dirtyFlags & 0x3ff9L) != 0) {


            // Each mask here is the full-refresh bit 0x2000, plus the model bit 0x1, plus the
            // property's own bit (0x200 for scrollProgress), giving 0x2201. Replacing the whole
            // model therefore re-reads every property.
            if ((dirtyFlags & 0x2201L) != 0) {

                    if (model != null) {
                        // read model.scrollProgress
                        modelScrollProgress = model.getScrollProgress();
                    }
            }
            if ((dirtyFlags & 0x2081L) != 0) {

                    if (model != null) {
                        // read model.swipeEffectHandler
                        modelSwipeEffectHandler = model.getSwipeEffectHandler();
                    }
            }
            // 0x2079 also holds the callbacks bit 0x8 because these three values go into
            // DataBindingAdapters.setEdition together with callbacks, so a new callbacks object
            // re-reads them too.
            if ((dirtyFlags & 0x2079L) != 0) {

                    if (model != null) {
                        // read model.edition
                        modelEdition = model.getEdition();
                        // read model.editionWithCurrentPage
                        modelEditionWithCurrentPage = model.getEditionWithCurrentPage();
                        // read model.reactInstanceManager
                        modelReactInstanceManager = model.getReactInstanceManager();
                    }
            }
            if ((dirtyFlags & 0x2801L) != 0) {

                    if (model != null) {
                        // read model.editionBasePath
                        modelEditionBasePath = model.getEditionBasePath();
                    }
            }
            // effectDecorators has no bit of its own, so it is re-read only when the model object
            // is set or reported wholly changed, or on a full refresh.
            if ((dirtyFlags & 0x2001L) != 0) {

                    if (model != null) {
                        // read model.effectDecorators
                        modelEffectDecorators = model.getEffectDecorators();
                    }
            }
            // All four colors come from the same left page properties object, so any change of
            // model.left refreshes them together. A null left page gives 0 for each color.
            if ((dirtyFlags & 0x2401L) != 0) {

                    if (model != null) {
                        // read model.left
                        modelLeft = model.getLeft();
                    }


                    if (modelLeft != null) {
                        // read model.left.navigationBackgroundColor
                        modelLeftNavigationBackgroundColor = modelLeft.getNavigationBackgroundColor();
                    }
                    if (modelLeft != null) {
                        // read model.left.bottomNavTopColor
                        modelLeftBottomNavTopColor = modelLeft.getBottomNavTopColor();
                    }
                    if (modelLeft != null) {
                        // read model.left.bottomTextColor
                        modelLeftBottomTextColor = modelLeft.getBottomTextColor();
                    }
                    if (modelLeft != null) {
                        // read model.left.bottomDividerColor
                        modelLeftBottomDividerColor = modelLeft.getBottomDividerColor();
                    }
            }


            if ((dirtyFlags & 0x3001L) != 0) {

                    if (model != null) {
                        // read model.right
                        modelRight = model.getRight();
                    }


                    if (modelRight != null) {
                        // read model.right.bottomNavTopColor
                        modelRightBottomNavTopColor = modelRight.getBottomNavTopColor();
                    }
                    if (modelRight != null) {
                        // read model.right.bottomDividerColor
                        modelRightBottomDividerColor = modelRight.getBottomDividerColor();
                    }
                    if (modelRight != null) {
                        // read model.right.bottomTextColor
                        modelRightBottomTextColor = modelRight.getBottomTextColor();
                    }
                    if (modelRight != null) {
                        // read model.right.navigationBackgroundColor
                        modelRightNavigationBackgroundColor = modelRight.getNavigationBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x2101L) != 0) {

                    if (model != null) {
                        // read model.justScroll
                        modelJustScroll = model.getJustScroll();
                    }
            }
        }
        // One boolean drives four outputs: the visibility of mboundView10 and paywallContainer,
        // the left header's paywall flag, and whether sectionNavigationContainer is clickable,
        // which it is only while no paywall shows.
        if ((dirtyFlags & 0x2002L) != 0) {
            if ((dirtyFlags & 0x2002L) != 0) {
                if (isShowingPaywall) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // read !isShowingPaywall
            notIsShowingPaywall = !isShowingPaywall;
            // read isShowingPaywall ? View.VISIBLE : View.GONE
            isShowingPaywallViewVISIBLEViewGONE = ((isShowingPaywall) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2004L) != 0) {

                // A null toggle view model leaves useFixedAspectRatio false, so the fixed aspect
                // ratio is turned off.
                if (aspectRatioToggleViewModel != null) {
                    // read aspectRatioToggleViewModel.useFixedAspectRatio()
                    aspectRatioToggleViewModelUseFixedAspectRatio = aspectRatioToggleViewModel.useFixedAspectRatio();
                }
        }
        if ((dirtyFlags & 0x2004L) != 0) {

            this.editionViewerFixedAspectRatio.setFixedAspect(aspectRatioToggleViewModelUseFixedAspectRatio);
        }
        // The right page properties style endingSectionNavigation and go to the right-hand header
        // mboundView5; the left ones go to startingSectionNavigation and mboundView4 further down.
        if ((dirtyFlags & 0x3001L) != 0) {

            DataBindingAdapters.setBackGround(this.endingSectionNavigation, modelRightNavigationBackgroundColor);
            this.endingSectionNavigation.setDividerColor(modelRightBottomDividerColor);
            this.endingSectionNavigation.setDividerTopColor(modelRightBottomNavTopColor);
            this.endingSectionNavigation.setTextColor(modelRightBottomTextColor);
            this.mboundView5.setPageInfo(modelRight);
        }
        // Mask 0x2011 reacts to the model or to model.edition, but not to editionWithCurrentPage,
        // which only feeds the gridList block below.
        if ((dirtyFlags & 0x2011L) != 0) {

            this.endingSectionNavigation.setEdition(modelEdition);
            this.startingSectionNavigation.setEdition(modelEdition);
        }
        // Runs only on a full refresh, as requested from the constructor, because these values are
        // fixed: both click listeners and the two constant canJustScroll settings.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.endingSectionNavigation.onSectionClicked(mCallback5);
            this.sectionNavigationContainer.setCanJustScroll(false);
            this.startingSectionNavigation.onSectionClicked(mCallback4);
            this.topNavigationContainer.setCanJustScroll(true);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            DataBindingAdapters.sendSwipesTo(this.gridList, modelSwipeEffectHandler);
        }
        // The grid list gets the edition, the current-page view and the React instance manager in
        // one call, so a change to any of them, or to callbacks, repeats the whole call.
        if ((dirtyFlags & 0x2079L) != 0) {

            DataBindingAdapters.setEdition(this.gridList, modelEdition, modelEditionWithCurrentPage, modelReactInstanceManager, callbacks);
        }
        if ((dirtyFlags & 0x2002L) != 0) {

            this.mboundView10.setVisibility(isShowingPaywallViewVISIBLEViewGONE);
            this.mboundView4.setIsShowingPaywall(isShowingPaywall);
            this.paywallContainer.setVisibility(isShowingPaywallViewVISIBLEViewGONE);
            this.sectionNavigationContainer.setClickable(notIsShowingPaywall);
        }
        // Fires only when the model object is set or reported wholly changed, or on a full
        // refresh; property-level changes alone do not hand the model to the headers again.
        if ((dirtyFlags & 0x2001L) != 0) {

            DataBindingAdapters.sendSwipesTo(this.mboundView11, modelEffectDecorators);
            this.mboundView4.setModel(model);
            this.mboundView5.setModel(model);
        }
        if ((dirtyFlags & 0x2008L) != 0) {

            this.mboundView4.setCallbacks(callbacks);
            this.mboundView5.setCallbacks(callbacks);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            this.mboundView4.setPageInfo(modelLeft);
            DataBindingAdapters.setBackGround(this.startingSectionNavigation, modelLeftNavigationBackgroundColor);
            this.startingSectionNavigation.setDividerColor(modelLeftBottomDividerColor);
            this.startingSectionNavigation.setDividerTopColor(modelLeftBottomNavTopColor);
            this.startingSectionNavigation.setTextColor(modelLeftBottomTextColor);
        }
        // Mask 0x2041 holds only the React-instance-manager bit, so edition changes do not touch
        // the headers here, even though all three values were read together above.
        if ((dirtyFlags & 0x2041L) != 0) {

            this.mboundView4.setReactInstanceManager(modelReactInstanceManager);
            this.mboundView5.setReactInstanceManager(modelReactInstanceManager);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            this.mboundView4.setStoragePathPrefix(modelEditionBasePath);
            this.mboundView5.setStoragePathPrefix(modelEditionBasePath);
        }
        // Both navigation containers always receive the same justScroll and scroll-progress values
        // from the model, so they stay in step during a swipe.
        if ((dirtyFlags & 0x2101L) != 0) {

            this.sectionNavigationContainer.setJustScrolling(modelJustScroll);
            this.topNavigationContainer.setJustScrolling(modelJustScroll);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            this.sectionNavigationContainer.setSwipeProgress(modelScrollProgress);
            this.topNavigationContainer.setSwipeProgress(modelScrollProgress);
        }
        // The included headers are bound last, after all of their variables were set above, so
        // they apply those values in this same pass.
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
    }
    /**
     * Called by mCallback4 or mCallback5 with its source id. A null callbacks object drops the
     * click without any effect.
     */
    @Override
    public final void _internalCallbackOnSectionClicked(int sourceId , nl.pellatix.edition.domain.editionviewer.Section section) {
        // only the starting (1) and ending (2) section navigation forward clicks
        if (sourceId != 1 && sourceId != 2) {
            return;
        }
        // localize variables for thread safety
        // callbacks
        nl.pellatix.edition.ui.tabletedition.EditionCallbacks callbacks = mCallbacks;
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;



        callbacksJavaLangObjectNull = (callbacks) != (null);
        if (callbacksJavaLangObjectNull) {


            callbacks.onSectionClicked(section);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): isShowingPaywall
        flag 2 (0x4L): aspectRatioToggleViewModel
        flag 3 (0x8L): callbacks
        flag 4 (0x10L): model.edition
        flag 5 (0x20L): model.editionWithCurrentPage
        flag 6 (0x40L): model.reactInstanceManager
        flag 7 (0x80L): model.swipeEffectHandler
        flag 8 (0x100L): model.justScroll
        flag 9 (0x200L): model.scrollProgress
        flag 10 (0x400L): model.left
        flag 11 (0x800L): model.editionBasePath
        flag 12 (0x1000L): model.right
        flag 13 (0x2000L): null
        flag 14 (0x4000L): isShowingPaywall is false
        flag 15 (0x8000L): isShowingPaywall is true
    flag mapping end*/
}
