/*
 * Declares the binding for the activity_cnv layout. It holds final references to the root
 * constraint layout, the error container, the page counter, the toolbar and the page pager, plus
 * bindable slots for a model, the page values and the edition texts. Callers get an instance
 * through inflate and then push values through the abstract setters, which a subclass implements
 * to refresh the views.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.viewmodel.ViewModelLiveData;

public abstract class ActivityCnvBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cnvActivityConstraintLayout;

  @NonNull
  public final FrameLayout frameLayoutCnvActivityErrorFragmentContainer;

  @NonNull
  public final AppCompatTextView textViewCnvActivityPageCounter;

  @NonNull
  public final Toolbar toolbarCnvActivityToolbar;

  @NonNull
  public final ViewPager2 viewPager2CnvActivityPages;

  /**
   * Stays null until setModel runs; the subclass reads it on each rebind to decide loading
   * visibility.
   */
  @Bindable
  public ViewModelLiveData.LiveBindingModel mModel;

  /**
   * Read together with mSelectedPage to build the page counter text.
   */
  @Bindable
  public int mTotalPages;

  @Bindable
  public String mEditionDate;

  @Bindable
  public String mEditionName;

  @Bindable
  public int mSelectedPage;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks; each
   * view argument is stored once in its final field.
   */
  public ActivityCnvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cnvActivityConstraintLayout,
      FrameLayout frameLayoutCnvActivityErrorFragmentContainer,
      AppCompatTextView textViewCnvActivityPageCounter, Toolbar toolbarCnvActivityToolbar,
      ViewPager2 viewPager2CnvActivityPages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cnvActivityConstraintLayout = cnvActivityConstraintLayout;
    this.frameLayoutCnvActivityErrorFragmentContainer = frameLayoutCnvActivityErrorFragmentContainer;
    this.textViewCnvActivityPageCounter = textViewCnvActivityPageCounter;
    this.toolbarCnvActivityToolbar = toolbarCnvActivityToolbar;
    this.viewPager2CnvActivityPages = viewPager2CnvActivityPages;
  }

  public abstract void setModel(@Nullable ViewModelLiveData.LiveBindingModel model);

  public abstract void setTotalPages(int totalPages);

  public abstract void setEditionDate(@Nullable String editionDate);

  public abstract void setEditionName(@Nullable String editionName);

  public abstract void setSelectedPage(int selectedPage);

  @NonNull
  public static ActivityCnvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCnvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must install the returned
    // root view itself.
    return ViewDataBinding.<ActivityCnvBinding>inflateInternal(inflater, R.layout.activity_cnv, null, false, component);
  }
}
