/*
 * Provides static setters that write injected dependencies straight into ArticlePagerActivity's
 * router, brand and payWallRouter fields. Because the fields are assigned directly, they must not
 * be private.
 */
package nl.pellatix.edition.article.presentation;

import dagger.MembersInjector;

import nl.pellatix.common.DpgBrand;
import nl.pellatix.edition.navigation.Router;
import nl.pellatix.edition.temptation.presentation.PayWallRouter;

public abstract class ArticlePagerActivity_MembersInjector implements MembersInjector<ArticlePagerActivity> {
  /**
   * Assigns without any check, so a null argument is stored as is.
   */
  public static void injectRouter(ArticlePagerActivity instance, Router router) {
    instance.router = router;
  }

  /**
   * Replaces any previous brand value, since nothing here keeps it from being called more than
   * once.
   */
  public static void injectBrand(ArticlePagerActivity instance, DpgBrand brand) {
    instance.brand = brand;
  }

  /**
   * Like the other setters, this writes the field directly, without a check.
   */
  public static void injectPayWallRouter(ArticlePagerActivity instance,
      PayWallRouter payWallRouter) {
    instance.payWallRouter = payWallRouter;
  }
}
