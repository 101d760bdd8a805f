/*
 * Binds an article element's text and a text size scale factor onto a single TextView, which is
 * the layout's root. Each setter stores its value, sets its dirty bit and asks for a rebind.
 * executeBindings later takes and clears all bits under the instance lock and updates only what
 * the set bits cover. Bit 0x1 is the scale factor, 0x2 the element and 0x4 means everything, so
 * the checks use 0x5 for the size and 0x6 for the text. No observable fields are tracked, so a
 * change inside the element shows only after a setter or invalidateAll runs again.
 */
package nl.pellatix.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public class ComponentCnvArticleDetailBodytextBindingImpl extends ComponentCnvArticleDetailBodytextBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView mboundView0;

    public ComponentCnvArticleDetailBodytextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id map, mapBindings fills one slot, and index 0 holds the root
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ComponentCnvArticleDetailBodytextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the 0x4 bit so the first pass writes both the text and the size.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 58 = textSizeScaleFactor, 2 = articleDataElement
        boolean variableSet = true;
        // Ids other than 58 and 2 return false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (58 == variableId) {
            setTextSizeScaleFactor((java.lang.Float) variable);
        }
        else if (2 == variableId) {
            setArticleDataElement((nl.pellatix.edition.domain.cnv.ArticleDataElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTextSizeScaleFactor(@Nullable java.lang.Float TextSizeScaleFactor) {
        this.mTextSizeScaleFactor = TextSizeScaleFactor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public void setArticleDataElement(@Nullable nl.pellatix.edition.domain.cnv.ArticleDataElement ArticleDataElement) {
        this.mArticleDataElement = ArticleDataElement;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter that runs during this pass sets a fresh bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.Float textSizeScaleFactor = mTextSizeScaleFactor;
        float textSizeScaleFactorFloat = 0f;
        nl.pellatix.edition.domain.cnv.ArticleDataElement articleDataElement = mArticleDataElement;
        java.lang.String articleDataElementText = null;

        // Example: after only setTextSizeScaleFactor, dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so
        // the size is updated, while 0x1 & 0x6 is 0, so the text is left as it was. safeUnbox
        // turns a null factor into 0f.
        if ((dirtyFlags & 0x5L) != 0) {
            textSizeScaleFactorFloat = androidx.databinding.ViewDataBinding.safeUnbox(textSizeScaleFactor);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if (articleDataElement != null) {
                // read articleDataElement.text
                articleDataElementText = articleDataElement.getText();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null element gives null text here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, articleDataElementText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The adapter gets the body text default dimension in pixels together with the factor;
            // the subtitle binding passes its own default dimension instead.
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.mboundView0, this.mboundView0.getResources().getDimension(R.dimen.bodytext_default_text_size), textSizeScaleFactorFloat);
        }
    }
    /**
     * Holds the pending bits; the constructor's invalidateAll replaces this all-ones start value
     * before any binding runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
