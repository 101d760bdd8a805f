/*
 * Binds the activity_cnv views to five variables by tracking dirty bits. Each setter stores its
 * value, sets one bit in mDirtyFlags under the object lock and requests a rebind, while
 * onFieldChange sets bits when the observed model reports a change. executeBindings later takes
 * and clears the bits and updates only the views whose inputs changed: the edition name and date
 * texts, the page counter, and whether the progress bar or the pager shows. invalidateAll sets bit
 * 0x40, which every update block tests, so the first pass after construction refreshes all views.
 */
package nl.pellatix.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public class ActivityCnvBindingImpl extends ActivityCnvBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_cnvActivity_toolbar, 6);
        sViewsWithIds.put(R.id.frameLayout_cnvActivity_errorFragmentContainer, 7);
    }
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.ProgressBar mboundView5;

    public ActivityCnvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects all eight views in one walk of the layout before the main
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityCnvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves only observation slot 0, which setModel fills with the
        // model.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // Resets the tags that mapBindings used to find the bound views.
        this.cnvActivityConstraintLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.textViewCnvActivityPageCounter.setTag(null);
        this.viewPager2CnvActivityPages.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views show the initial
        // values before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone is enough: every block in
                // executeBindings tests it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not part of this layout;
        // for ids 60 and 49 the value is unboxed, so null or a non-Integer throws.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) variable);
        }
        else if (60 == variableId) {
            setTotalPages((int) variable);
        }
        else if (14 == variableId) {
            setEditionDate((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setEditionName((java.lang.String) variable);
        }
        else if (49 == variableId) {
            setSelectedPage((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel Model) {
        // Moves observation slot 0 to the new model so that its change notices reach
        // onFieldChange; passing null leaves the slot with nothing to observe.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property changed, then schedules
        // executeBindings rather than updating the views at once.
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setTotalPages(int TotalPages) {
        this.mTotalPages = TotalPages;
        synchronized(this) {
            // Bit 0x2 makes the next pass rebuild the page counter text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public void setEditionDate(@Nullable String EditionDate) {
        this.mEditionDate = EditionDate;
        synchronized(this) {
            // Bit 0x4 refreshes only the date text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setEditionName(@Nullable String EditionName) {
        this.mEditionName = EditionName;
        synchronized(this) {
            // Bit 0x8 refreshes only the edition name text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setSelectedPage(int SelectedPage) {
        this.mSelectedPage = SelectedPage;
        synchronized(this) {
            // Bit 0x10 also rebuilds the page counter, since the counter uses both page values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel Model, int fieldId) {
        // Field id 0 is treated like a new model and sets bit 0x1, and 29 sets bit 0x20, which the
        // flag mapping ties to model.loading; any other field returns false, so no rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a setter that runs during this pass
            // sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every view in this pass sees the same values.
        nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel model = mModel;
        boolean modelLoading = false;
        int totalPages = mTotalPages;
        java.lang.String editionDate = mEditionDate;
        java.lang.String editionName = mEditionName;
        int selectedPage = mSelectedPage;
        java.lang.String cnvActivityTextViewPageCounterAndroidStringCnvPageCounterTextViewCnvActivityPageCounterResourcesGetStringR1101660passedSelectedPageTotalPages = null;
        int selectionDataModelLoadingViewVISIBLEViewGONE = 0;
        int selectionDataModelLoadingViewINVISIBLEViewVISIBLE = 0;

        // Mask 0x61 covers model, model.loading and invalidateAll. A null model leaves
        // modelLoading false, which makes the bar GONE and the pager VISIBLE; while loading, the
        // pager turns INVISIBLE and keeps its layout space while the bar turns VISIBLE.
        if ((dirtyFlags & 0x61L) != 0) {


                if (model != null) {
                    // read model.loading
                    modelLoading = model.getLoading();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (modelLoading) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                // read model.loading ? View.VISIBLE : View.GONE
                selectionDataModelLoadingViewVISIBLEViewGONE = ((modelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.loading ? View.INVISIBLE : View.VISIBLE
                selectionDataModelLoadingViewINVISIBLEViewVISIBLE = ((modelLoading) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Mask 0x52 covers either page value or invalidateAll; for example, selectedPage 3 and
        // totalPages 12 format the cnv_page_counter string with 3 as the first argument and 12 as
        // the second.
        if ((dirtyFlags & 0x52L) != 0) {



                // read @string/cnv_page_counter
                cnvActivityTextViewPageCounterAndroidStringCnvPageCounterTextViewCnvActivityPageCounterResourcesGetStringR1101660passedSelectedPageTotalPages = textViewCnvActivityPageCounter.getResources().getString(R.string.cnv_page_counter);


                // read String.format(@string/cnv_page_counter, selectedPage, totalPages)
                cnvActivityTextViewPageCounterAndroidStringCnvPageCounterTextViewCnvActivityPageCounterResourcesGetStringR1101660passedSelectedPageTotalPages = java.lang.String.format(cnvActivityTextViewPageCounterAndroidStringCnvPageCounterTextViewCnvActivityPageCounterResourcesGetStringR1101660passedSelectedPageTotalPages, ((java.lang.Object)(selectedPage)), ((java.lang.Object)(totalPages)));
        }
        // Runs only for bit 0x8 or 0x40; the date block below follows the same rule with 0x4.
        if ((dirtyFlags & 0x48L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, editionName);
        }
        if ((dirtyFlags & 0x44L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, editionDate);
        }
        // Both visibilities are applied together, so in each state exactly one of the progress bar
        // and the pager is visible.
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView5.setVisibility(selectionDataModelLoadingViewVISIBLEViewGONE);
            this.viewPager2CnvActivityPages.setVisibility(selectionDataModelLoadingViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvActivityPageCounter, cnvActivityTextViewPageCounterAndroidStringCnvPageCounterTextViewCnvActivityPageCounterResourcesGetStringR1101660passedSelectedPageTotalPages);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): totalPages
        flag 2 (0x4L): editionDate
        flag 3 (0x8L): editionName
        flag 4 (0x10L): selectedPage
        flag 5 (0x20L): model.loading
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
