/*
 * Binds an article-details layout to three variables: an article object, a preformatted location
 * and date string, and a text-size scale factor. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the view groups whose bits are set. Bit 0x8, set by invalidateAll
 * from the constructor, makes every group run on the first pass. The constructor looks up the
 * views once through mapBindings into an eight-slot array and passes them to the superclass
 * constructor.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.cnv.ArticleDataArticle;

/**
 * Concrete binding for FragmentCnvArticleDetailsBinding; all variable state lives in the
 * superclass fields it writes, such as mArticleDataArticle.
 */
public class FragmentCnvArticleDetailsBindingImpl extends FragmentCnvArticleDetailsBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 5 are not listed here and are found
     * by the tags the constructor later clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 and 7 hold views that carry no binding expression but are still exposed to
        // callers through the superclass constructor.
        sViewsWithIds.put(R.id.linearLayout_cnvArticleDetailsFragment_body, 6);
        sViewsWithIds.put(R.id.textSizeScaleControl_cnvArticleDetails_textSizeSlider, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The 8 passed to mapBindings is the array size: the highest slot used, 7, plus one.
     */
    public FragmentCnvArticleDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentCnvArticleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameter order, or views land in
        // the wrong fields or throw ClassCastException. The 0 is the count of observed local
        // fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (nl.pellatix.edition.ui.widget.TextSizeScaleControl) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the layout's root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used to locate views during mapping, so they no longer carry binding
        // tags once mapped.
        this.mboundView0.setTag(null);
        this.textViewCnvArticleDetailsFragmentAuthor.setTag(null);
        this.textViewCnvArticleDetailsFragmentIntro.setTag(null);
        this.textViewCnvArticleDetailsFragmentLocationDate.setTag(null);
        this.textViewCnvArticleDetailsFragmentTitle.setTag(null);
        this.textViewCnvArticleDetailsFragmentTopTitle.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // Must run last, after every view field is assigned, because the rebind it schedules
        // touches those views.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x8. Every group mask in executeBindings (0x9, 0xa,
     * 0xc) contains 0x8, so all groups refresh; for example 0x8 & 0x9 = 0x8, which is non-zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including the all-ones starting value of
     * mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 1 to the article, 19 to the location/date string, 58 to the scale
     * factor. Any other id returns false and changes nothing; a value of the wrong type throws
     * ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setArticleDataArticle((ArticleDataArticle) variable);
        }
        else if (19 == variableId) {
            setFormattedLocationAndPublicationDateString((String) variable);
        }
        else if (58 == variableId) {
            setTextSizeScaleFactor((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before setting bit 0x1, so the next executeBindings reads the new
     * article. The same id, 1, is then reported to property listeners.
     */
    public void setArticleDataArticle(@Nullable ArticleDataArticle ArticleDataArticle) {
        this.mArticleDataArticle = ArticleDataArticle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2 and notifies id 19; null is allowed and hides the location/date view on the
     * next pass.
     */
    public void setFormattedLocationAndPublicationDateString(@Nullable String FormattedLocationAndPublicationDateString) {
        this.mFormattedLocationAndPublicationDateString = FormattedLocationAndPublicationDateString;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4 and notifies id 58; a null factor reaches the text-size adapter as 0.
     */
    public void setTextSizeScaleFactor(@Nullable Float TextSizeScaleFactor) {
        this.mTextSizeScaleFactor = TextSizeScaleFactor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags in one locked step, so a setter that runs during this pass sets
     * a fresh bit and schedules another rebind instead of being lost. Values are computed first,
     * per group, then applied to the views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when a source is null: null text, isEmpty
        // false and therefore VISIBLE, and a scale factor of 0.
        java.lang.String articleDataArticleIntro = null;
        int articleDataArticleTopTitleTextViewVISIBLEGONE = 0;
        nl.pellatix.edition.domain.cnv.ArticleDataArticle articleDataArticle = mArticleDataArticle;
        int articleDataArticleAuthorTextViewVISIBLEGONE = 0;
        float textSizeScaleFactorSafeUnbox = 0;
        int articleDataArticleTitleTextViewVISIBLEGONE = 0;
        int articleDataArticleIntroTextViewVISIBLEGONE = 0;
        int formattedLocationAndPublicationDateStringTextViewVISIBLEGONE = 0;
        java.lang.Float textSizeScaleFactor = mTextSizeScaleFactor;
        java.lang.String articleDataArticleAuthor = null;
        boolean articleDataArticleTopTitleIsEmpty = false;
        java.lang.String articleDataArticleTopTitle = null;
        boolean articleDataArticleTitleIsEmpty = false;
        java.lang.String articleDataArticleTitle = null;
        boolean articleDataArticleIsEmpty = false;
        boolean articleDataArticleAuthorIsEmpty = false;
        java.lang.String formattedLocationAndPublicationDateString = mFormattedLocationAndPublicationDateString;

        // Mask 0x9 is the article bit 0x1 or the full-invalidate bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null article all four strings stay null, so every one of these views ends up
            // VISIBLE with null text.
            if (articleDataArticle != null) {
                // read articleData.intro
                articleDataArticleIntro = articleDataArticle.getIntro();
                // read articleData.author
                articleDataArticleAuthor = articleDataArticle.getAuthor();
                // read articleData.topTitle
                articleDataArticleTopTitle = articleDataArticle.getTopTitle();
                // read articleData.title
                articleDataArticleTitle = articleDataArticle.getTitle();
            }


            // read articleData.intro.isEmpty()
            if (articleDataArticleIntro != null) {
                // Only an empty string hides a view; a null string leaves isEmpty false and the
                // view VISIBLE. For example, intro "" gives GONE, while intro null gives VISIBLE.
                articleDataArticleIsEmpty = articleDataArticleIntro.isEmpty();
            }
            // read articleData.author.isEmpty()
            if (articleDataArticleAuthor != null) {
                articleDataArticleAuthorIsEmpty = articleDataArticleAuthor.isEmpty();
            }
            // read articleData.topTitle.isEmpty()
            if (articleDataArticleTopTitle != null) {
                articleDataArticleTopTitleIsEmpty = articleDataArticleTopTitle.isEmpty();
            }
            // read articleData.title.isEmpty()
            if (articleDataArticleTitle != null) {
                articleDataArticleTitleIsEmpty = articleDataArticleTitle.isEmpty();
            }


            // read !articleData.intro.isEmpty() ? VISIBLE : GONE
            articleDataArticleIntroTextViewVISIBLEGONE = ((articleDataArticleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read !articleData.author.isEmpty() ? VISIBLE : GONE
            articleDataArticleAuthorTextViewVISIBLEGONE = ((articleDataArticleAuthorIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read !articleData.topTitle.isEmpty() ? VISIBLE : GONE
            articleDataArticleTopTitleTextViewVISIBLEGONE = ((articleDataArticleTopTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read !articleData.title.isEmpty() ? VISIBLE : GONE
            articleDataArticleTitleTextViewVISIBLEGONE = ((articleDataArticleTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xa is bit 0x2 or 0x8. Unlike the article fields, this view hides on null rather
        // than on empty, so "" stays VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
            // formattedLocationAndPublicationDateString == null ? GONE : VISIBLE
            formattedLocationAndPublicationDateStringTextViewVISIBLEGONE = (((formattedLocationAndPublicationDateString) == (null)) ? ((android.view.View.GONE)) : ((android.view.View.VISIBLE)));
        }
        // Mask 0xc is bit 0x4 or 0x8; a null factor leaves the unboxed value at 0.
        if ((dirtyFlags & 0xcL) != 0) {
            // read textSizeScaleFactor.getter()
            if (textSizeScaleFactor != null) {
                // read textSizeScaleFactor.getter().safeUnbox()
                textSizeScaleFactorSafeUnbox = textSizeScaleFactor.floatValue();
            }


        }

        // Visibility is set before text for each of the four article views; the location/date view
        // is handled in its own group below.
        if ((dirtyFlags & 0x9L) != 0) {

            this.textViewCnvArticleDetailsFragmentAuthor.setVisibility(articleDataArticleAuthorTextViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvArticleDetailsFragmentAuthor, articleDataArticleAuthor);
            this.textViewCnvArticleDetailsFragmentIntro.setVisibility(articleDataArticleIntroTextViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvArticleDetailsFragmentIntro, articleDataArticleIntro);
            this.textViewCnvArticleDetailsFragmentTitle.setVisibility(articleDataArticleTitleTextViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvArticleDetailsFragmentTitle, articleDataArticleTitle);
            this.textViewCnvArticleDetailsFragmentTopTitle.setVisibility(articleDataArticleTopTitleTextViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvArticleDetailsFragmentTopTitle, articleDataArticleTopTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Each view passes its own default size resource, which getDimension returns in
            // pixels, with the shared unboxed factor. The location/date view is included here even
            // though its text is set under a different mask.
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentAuthor, this.textViewCnvArticleDetailsFragmentAuthor.getResources().getDimension(R.dimen.author_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentIntro, this.textViewCnvArticleDetailsFragmentIntro.getResources().getDimension(R.dimen.intro_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentLocationDate, this.textViewCnvArticleDetailsFragmentLocationDate.getResources().getDimension(R.dimen.locationDate_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentTitle, this.textViewCnvArticleDetailsFragmentTitle.getResources().getDimension(R.dimen.title_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentTopTitle, this.textViewCnvArticleDetailsFragmentTopTitle.getResources().getDimension(R.dimen.top_title_default_text_size), textSizeScaleFactorSafeUnbox);
        }
        // Runs when the string changed or on a full invalidate, applying the visibility computed
        // above.
        if ((dirtyFlags & 0xaL) != 0) {

            this.textViewCnvArticleDetailsFragmentLocationDate.setVisibility(formattedLocationAndPublicationDateStringTextViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvArticleDetailsFragmentLocationDate, formattedLocationAndPublicationDateString);
        }
    }

    /**
     * No observable fields are registered, so there is never a field change to react to and none
     * triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): articleDataArticle
        flag 1 (0x2L): formattedLocationAndPublicationDateString
        flag 2 (0x4L): textSizeScaleFactor
        flag 3 (0x8L): null
      flag mapping end*/
}
