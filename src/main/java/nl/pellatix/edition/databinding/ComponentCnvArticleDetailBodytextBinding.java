/*
 * Holds the binding for the article body text component: two bindable variables, an article data
 * element and a text size scale factor, for an implementation to read when binding. The static
 * inflate methods inflate the body text layout and return its binding; the shorter form uses the
 * default binding component. The getters return the stored values unchanged, and each is null
 * until it is set.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.cnv.ArticleDataElement;

public abstract class ComponentCnvArticleDetailBodytextBinding extends ViewDataBinding {

  @Bindable
  public ArticleDataElement mArticleDataElement;

  /**
   * Boxed Float, so the factor can be null when no scale has been set.
   */
  @Bindable
  public Float mTextSizeScaleFactor;

  /**
   * _localFieldCount is the number of observable slots the implementation registers.
   */
  public ComponentCnvArticleDetailBodytextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setArticleDataElement(@Nullable ArticleDataElement articleDataElement);

  public abstract void setTextSizeScaleFactor(@Nullable Float textSizeScaleFactor);

  @NonNull
  public static ComponentCnvArticleDetailBodytextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the application's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @Deprecated
  @NonNull
  public static ComponentCnvArticleDetailBodytextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and creates its binding with the given component; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<ComponentCnvArticleDetailBodytextBinding>inflateInternal(inflater, R.layout.component_cnv_article_detail_bodytext, root, attachToRoot, component);
  }

    public ArticleDataElement getArticleDataElement() {
        return mArticleDataElement;
    }
    public Float getTextSizeScaleFactor() {
        return mTextSizeScaleFactor;
    }
}
