/*
 * A second binding implementation for the same abstract FragmentCnvArticleDetailsBinding, with
 * logic matching FragmentCnvArticleDetailsBindingImpl. It binds an article object, a location and
 * date string, and a text-size scale factor. Setters record a dirty bit and request a rebind, and
 * executeBindings applies only the groups whose bits are set. The constructor maps eight view
 * slots once and starts with a full invalidate.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

/**
 * Holds no variable fields of its own; it writes the superclass fields mArticleDataArticle,
 * mFormattedLocationAndPublicationDateString and mTextSizeScaleFactor.
 */
public class FragmentCnvArticleDetailsBindingSw600dpImpl extends FragmentCnvArticleDetailsBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for views without binding expressions; the other slots are located by tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 6 is the body LinearLayout and slot 7 the TextSizeScaleControl, matching the casts
        // in the constructor below.
        sViewsWithIds.put(R.id.linearLayout_cnvArticleDetailsFragment_body, 6);
        sViewsWithIds.put(R.id.textSizeScaleControl_cnvArticleDetails_textSizeSlider, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Array size 8 covers slots 0 to 7.
     */
    public FragmentCnvArticleDetailsBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentCnvArticleDetailsBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is fixed by the superclass constructor; reordering the casts would
        // swap views between fields. The 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (nl.pellatix.edition.ui.widget.TextSizeScaleControl) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root ConstraintLayout, kept as a field only so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.textViewCnvArticleDetailsFragmentAuthor.setTag(null);
        this.textViewCnvArticleDetailsFragmentIntro.setTag(null);
        this.textViewCnvArticleDetailsFragmentLocationDate.setTag(null);
        this.textViewCnvArticleDetailsFragmentTitle.setTag(null);
        this.textViewCnvArticleDetailsFragmentTopTitle.setTag(null);
        // Links the root view to this binding before the first rebind is scheduled.
        setRootTag(root);
        // Sets flag 0x8 so the first pass fills every view, even though no variable has been set
        // yet.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x8; since 0x8 is in every group mask, nothing is skipped
     * on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is pending; the field starts as all ones, so a fresh instance reports
     * pending bindings.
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
     * Id 1 sets the article, 19 the string and 58 the factor; unknown ids return false. A wrong
     * value type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setArticleDataArticle((nl.pellatix.edition.domain.cnv.ArticleDataArticle) variable);
        }
        else if (19 == variableId) {
            setFormattedLocationAndPublicationDateString((java.lang.String) variable);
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
     * Stores the article, sets bit 0x1 under the lock, notifies id 1 and schedules a rebind;
     * passing null is allowed.
     */
    public void setArticleDataArticle(@Nullable nl.pellatix.edition.domain.cnv.ArticleDataArticle ArticleDataArticle) {
        this.mArticleDataArticle = ArticleDataArticle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2, id 19; a null string hides the location/date view.
     */
    public void setFormattedLocationAndPublicationDateString(@Nullable java.lang.String FormattedLocationAndPublicationDateString) {
        this.mFormattedLocationAndPublicationDateString = FormattedLocationAndPublicationDateString;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x4, id 58; null becomes 0 when unboxed.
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
     * Takes a snapshot of the flags and resets them atomically, then reads the variable fields, so
     * values set after the snapshot are picked up by the rebind their setters requested.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no article, every isEmpty flag stays false and every visibility stays VISIBLE, the
        // value of View.VISIBLE.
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

        // Article group: runs for bit 0x1 or the invalidate bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            // All four getters are skipped on a null article, leaving null strings.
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
                // isEmpty is only called on non-null strings, so null text never throws here.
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
        // Location/date group: 0xa is 0x2 or 0x8. A null string gives GONE, anything else,
        // including "", gives VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
            // formattedLocationAndPublicationDateString == null ? GONE : VISIBLE
            formattedLocationAndPublicationDateStringTextViewVISIBLEGONE = (((formattedLocationAndPublicationDateString) == (null)) ? ((android.view.View.GONE)) : ((android.view.View.VISIBLE)));
        }
        // Scale group: 0xc is 0x4 or 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            // read textSizeScaleFactor.getter()
            if (textSizeScaleFactor != null) {
                // read textSizeScaleFactor.getter().safeUnbox()
                textSizeScaleFactorSafeUnbox = textSizeScaleFactor.floatValue();
            }


        }

        // Applies the four article views, visibility first, then text.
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
        // All five text views are resized together, each from its own default dimension resource
        // in pixels and the same factor.
        if ((dirtyFlags & 0xcL) != 0) {

            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentAuthor, this.textViewCnvArticleDetailsFragmentAuthor.getResources().getDimension(R.dimen.author_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentIntro, this.textViewCnvArticleDetailsFragmentIntro.getResources().getDimension(R.dimen.intro_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentLocationDate, this.textViewCnvArticleDetailsFragmentLocationDate.getResources().getDimension(R.dimen.locationDate_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentTitle, this.textViewCnvArticleDetailsFragmentTitle.getResources().getDimension(R.dimen.title_default_text_size), textSizeScaleFactorSafeUnbox);
            nl.pellatix.edition.ui.cnv.TextSizeScaleFactorBindingAdapter.setTextSizeScaleFactor(this.textViewCnvArticleDetailsFragmentTopTitle, this.textViewCnvArticleDetailsFragmentTopTitle.getResources().getDimension(R.dimen.top_title_default_text_size), textSizeScaleFactorSafeUnbox);
        }
        // Applied last; this view's size is already updated above when bit 0x4 or 0x8 is set.
        if ((dirtyFlags & 0xaL) != 0) {

            this.textViewCnvArticleDetailsFragmentLocationDate.setVisibility(formattedLocationAndPublicationDateStringTextViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvArticleDetailsFragmentLocationDate, formattedLocationAndPublicationDateString);
        }
    }

    /**
     * With no observed fields this always returns false and never triggers a rebind.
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
