/*
 * Abstract binding for an article details fragment layout. It holds the body LinearLayout, a
 * text-size slider and five TextViews (top title, title, intro, author, location and date) as
 * final fields. Three bindable values, the article, a preformatted location and date string and a
 * text scale factor, sit in public fields. Subclasses must implement the three setters, while the
 * getters here just return those fields. The static inflate methods build the view tree from
 * fragment_cnv_article_details.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.cnv.ArticleDataArticle;
import nl.pellatix.edition.ui.widget.TextSizeScaleControl;

public abstract class FragmentCnvArticleDetailsBinding extends ViewDataBinding {

    /**
     * Null until a setter or direct assignment stores a value; the getters below return whatever
     * is here.
     */
    public ArticleDataArticle mArticleDataArticle;
    /**
     * Arrives already formatted; this class does no formatting of location or date itself.
     */
    public String mFormattedLocationAndPublicationDateString;
    public Float mTextSizeScaleFactor;
    @NonNull
    public final LinearLayout linearLayoutCnvArticleDetailsFragmentBody;
    @NonNull
    public final TextSizeScaleControl textSizeScaleControlCnvArticleDetailsTextSizeSlider;
    @NonNull
    public final TextView textViewCnvArticleDetailsFragmentAuthor;
    @NonNull
    public final TextView textViewCnvArticleDetailsFragmentIntro;
    @NonNull
    public final TextView textViewCnvArticleDetailsFragmentLocationDate;
    @NonNull
    public final TextView textViewCnvArticleDetailsFragmentTitle;
    @NonNull
    public final TextView textViewCnvArticleDetailsFragmentTopTitle;

    /**
     * The view arguments come in the order that subclasses pass them and are each assigned once to
     * the final fields below.
     */
    public FragmentCnvArticleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearLayoutCnvArticleDetailsFragmentBody
        , TextSizeScaleControl textSizeScaleControlCnvArticleDetailsTextSizeSlider
        , TextView textViewCnvArticleDetailsFragmentAuthor
        , TextView textViewCnvArticleDetailsFragmentIntro
        , TextView textViewCnvArticleDetailsFragmentLocationDate
        , TextView textViewCnvArticleDetailsFragmentTitle
        , TextView textViewCnvArticleDetailsFragmentTopTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayoutCnvArticleDetailsFragmentBody = linearLayoutCnvArticleDetailsFragmentBody;
        this.textSizeScaleControlCnvArticleDetailsTextSizeSlider = textSizeScaleControlCnvArticleDetailsTextSizeSlider;
        this.textViewCnvArticleDetailsFragmentAuthor = textViewCnvArticleDetailsFragmentAuthor;
        this.textViewCnvArticleDetailsFragmentIntro = textViewCnvArticleDetailsFragmentIntro;
        this.textViewCnvArticleDetailsFragmentLocationDate = textViewCnvArticleDetailsFragmentLocationDate;
        this.textViewCnvArticleDetailsFragmentTitle = textViewCnvArticleDetailsFragmentTitle;
        this.textViewCnvArticleDetailsFragmentTopTitle = textViewCnvArticleDetailsFragmentTopTitle;
    }
    //not instantiable
    public abstract void setArticleDataArticle(@Nullable nl.pellatix.edition.domain.cnv.ArticleDataArticle articleDataArticle);

    public abstract void setFormattedLocationAndPublicationDateString(@Nullable java.lang.String formattedLocationAndPublicationDateString);

    public abstract void setTextSizeScaleFactor(@Nullable java.lang.Float textSizeScaleFactor);

    @NonNull
    public static FragmentCnvArticleDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCnvArticleDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // Inflates fragment_cnv_article_details under the given parent; attachToRoot decides
        // whether the new view is added to root, and the cast assumes the layout produces this
        // binding type.
        return (FragmentCnvArticleDetailsBinding) inflateInternal(inflater, R.layout.fragment_cnv_article_details, root, attachToRoot, bindingComponent);
    }


    /**
     * Returns the stored article, which is null if none has been set.
     */
    public ArticleDataArticle getArticleDataArticle() {
        return mArticleDataArticle;
    }
    public String getFormattedLocationAndPublicationDateString() {
        return mFormattedLocationAndPublicationDateString;
    }
    /**
     * Returns the boxed scale factor, which may be null, so callers must check before unboxing.
     */
    public Float getTextSizeScaleFactor() {
        return mTextSizeScaleFactor;
    }
}
