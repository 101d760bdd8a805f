/*
 * Declares the subtitle view's binding. The inflate methods load
 * R.layout.component_cnv_article_detail_subtitle and return its binding, and the two bindable
 * fields hold the article element and text size scale factor that a concrete subclass renders. The
 * setters are abstract; the getters read the fields back.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.cnv.ArticleDataElement;

public abstract class ComponentCnvArticleDetailSubtitleBinding extends ViewDataBinding {
    @NonNull
    public static ComponentCnvArticleDetailSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default binding component on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ComponentCnvArticleDetailSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root, as with LayoutInflater; the
        // value returned is the binding, not the view.
        return ViewDataBinding.<ComponentCnvArticleDetailSubtitleBinding>inflateInternal(inflater, R.layout.component_cnv_article_detail_subtitle, root, attachToRoot, component);
    }

    /**
     * Read by the subclass's executeBindings; write it through setArticleDataElement so that a
     * rebind is requested.
     */
    @Bindable
    public ArticleDataElement mArticleDataElement;
    /**
     * Null is allowed and is bound as a factor of 0.
     */
    @Bindable
    public Float mTextSizeScaleFactor;

    public ComponentCnvArticleDetailSubtitleBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setArticleDataElement(@Nullable ArticleDataElement articleDataElement);

    public abstract void setTextSizeScaleFactor(@Nullable Float textSizeScaleFactor);


    public ArticleDataElement getArticleDataElement() {
        return mArticleDataElement;
    }
    public Float getTextSizeScaleFactor() {
        return mTextSizeScaleFactor;
    }
}
