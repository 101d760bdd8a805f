/*
 * Declares the single method through which the activity component injects an ArticlePagerActivity;
 * the component implements this interface, and the activity's base class casts to it.
 */
package nl.pellatix.edition.article.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Links the interface to ArticlePagerActivity and installs it into ActivityComponent, which is why
 * the activity component lists it among its supertypes.
 */
@OriginatingElement(
    topLevelClass = ArticlePagerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ArticlePagerActivity_GeneratedInjector {
  /**
   * Called once per activity instance from Hilt_ArticlePagerActivity.inject, which passes the
   * activity cast to its concrete type.
   */
  void injectArticlePagerActivity(ArticlePagerActivity articlePagerActivity);
}
