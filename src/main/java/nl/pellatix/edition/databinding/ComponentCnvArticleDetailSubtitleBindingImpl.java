/*
 * Renders a subtitle TextView from an article element's text and a size scale factor, using the
 * subtitle default text size. Each setter stores its value, ORs in its bit (0x1 for the factor,
 * 0x2 for the element) and requests a rebind, and invalidateAll sets 0x4. executeBindings copies
 * and zeroes the bits inside synchronized(this), then touches the text only for bits in 0x6 and
 * the size only for bits in 0x5. onFieldChange returns false, so nothing inside the element is
 * observed.
 */
package nl.pellatix.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public class ComponentCnvArticleDetailSubtitleBindingImpl extends ComponentCnvArticleDetailSubtitleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView mboundView0;

    public ComponentCnvArticleDetailSubtitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-element array whose index 0 is the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ComponentCnvArticleDetailSubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag ties this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter until the
            // next pass.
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
        // Example: setVariable(58, 1.5f) stores the factor and marks 0x1; setVariable(7, x)
        // changes nothing and returns false.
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
        // The bit is set before the rebind is requested, so the next pass sees 0x1.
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
            // The local copy drives the checks below, while setters during this pass mark
            // mDirtyFlags afresh.
            mDirtyFlags = 0;
        }
        java.lang.Float textSizeScaleFactor = mTextSizeScaleFactor;
        float textSizeScaleFactorFloat = 0f;
        nl.pellatix.edition.domain.cnv.ArticleDataElement articleDataElement = mArticleDataElement;
        java.lang.String articleDataElementText = null;

        // With invalidateAll's 0x4 both masks match, so the first pass sets the text and the size
        // together; a null factor unboxes to 0f.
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
            // Sets null text when no element is bound.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, articleDataElementText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The factor and the default size are passed separately; how they combine is up to the
            // adapter.
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.mboundView0, this.mboundView0.getResources().getDimension(R.dimen.subtitle_default_text_size), textSizeScaleFactorFloat);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
