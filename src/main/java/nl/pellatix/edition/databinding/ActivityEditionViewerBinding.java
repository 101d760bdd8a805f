/*
 * Declares the binding for the edition viewer layout. It holds final references to the two top
 * headers, the starting and ending section navigation bars with their masking containers, the
 * fixed-aspect-ratio frame, the page grid pager and the paywall container, plus four bindable
 * variables. The setters are abstract and left to a subclass. Each getter returns the stored
 * field, which stays null or false until its setter stores a value.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import nl.pellatix.edition.ui.tabletedition.EditionBindingModel;
import nl.pellatix.edition.ui.tabletedition.EditionCallbacks;
import nl.pellatix.edition.ui.tabletedition.widget.FixedAspectRatio;
import nl.pellatix.edition.ui.tabletedition.widget.MaskingContainer;
import nl.pellatix.edition.ui.tabletedition.widget.SectionNavigationLayout;
import nl.pellatix.edition.ui.tabletedition.widget.TopNavigation;
import nl.pellatix.edition.viewmodel.tabletedition.EditionToggleAspectRatioViewModel;

public abstract class ActivityEditionViewerBinding extends ViewDataBinding {
  @NonNull
  public final TopNavigation customHeaderLeft;

  @NonNull
  public final TopNavigation customHeaderRight;

  @NonNull
  public final FixedAspectRatio editionViewerFixedAspectRatio;

  @NonNull
  public final LinearLayout editionViewerRoot;

  @NonNull
  public final SectionNavigationLayout endingSectionNavigation;

  @NonNull
  public final ViewPager gridList;

  @NonNull
  public final FrameLayout paywallContainer;

  @NonNull
  public final MaskingContainer sectionNavigationContainer;

  @NonNull
  public final SectionNavigationLayout startingSectionNavigation;

  @NonNull
  public final MaskingContainer topNavigationContainer;

  @Bindable
  public EditionCallbacks mCallbacks;

  @Bindable
  public EditionBindingModel mModel;

  /**
   * Starts false and is read back through getIsShowingPaywall.
   */
  @Bindable
  public boolean mIsShowingPaywall;

  @Bindable
  public EditionToggleAspectRatioViewModel mAspectRatioToggleViewModel;

  /**
   * _localFieldCount tells the base class how many observable values the subclass tracks; each
   * view argument is kept in its final field for the life of the binding.
   */
  public ActivityEditionViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopNavigation customHeaderLeft, TopNavigation customHeaderRight,
      FixedAspectRatio editionViewerFixedAspectRatio, LinearLayout editionViewerRoot,
      SectionNavigationLayout endingSectionNavigation, ViewPager gridList,
      FrameLayout paywallContainer, MaskingContainer sectionNavigationContainer,
      SectionNavigationLayout startingSectionNavigation, MaskingContainer topNavigationContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customHeaderLeft = customHeaderLeft;
    this.customHeaderRight = customHeaderRight;
    this.editionViewerFixedAspectRatio = editionViewerFixedAspectRatio;
    this.editionViewerRoot = editionViewerRoot;
    this.endingSectionNavigation = endingSectionNavigation;
    this.gridList = gridList;
    this.paywallContainer = paywallContainer;
    this.sectionNavigationContainer = sectionNavigationContainer;
    this.startingSectionNavigation = startingSectionNavigation;
    this.topNavigationContainer = topNavigationContainer;
  }

  public abstract void setCallbacks(@Nullable EditionCallbacks callbacks);

  public abstract void setModel(@Nullable EditionBindingModel model);

  public abstract void setIsShowingPaywall(boolean isShowingPaywall);

  /**
   * Returns the stored flag; nothing here recomputes it from the views.
   */
  public boolean getIsShowingPaywall() {
    return mIsShowingPaywall;
  }

  public abstract void setAspectRatioToggleViewModel(
      @Nullable EditionToggleAspectRatioViewModel aspectRatioToggleViewModel);

    /**
     * Returns the field unchanged, so it gives null until setCallbacks has stored a value;
     * getModel and getAspectRatioToggleViewModel behave the same way.
     */
    @Nullable
    public EditionCallbacks getCallbacks() {
        return mCallbacks;
    }

    @Nullable
    public EditionBindingModel getModel() {
        return mModel;
    }

    @Nullable
    public EditionToggleAspectRatioViewModel getAspectRatioToggleViewModel() {
        return mAspectRatioToggleViewModel;
    }
}
