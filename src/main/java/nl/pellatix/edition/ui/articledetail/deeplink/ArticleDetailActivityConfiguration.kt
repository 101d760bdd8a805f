/*
 * Supplies per-feature settings for the article detail screen opened from a deep link: a screen
 * orientation constant and an exit animation resource, plus content blocker and paywall activity
 * classes that exist only on the two concrete classes. getInstance builds both configurations on
 * every call and hands them to AppFeature.conditional, which returns the one used. Callers that
 * need the activity classes must hold the concrete type, because the interface exposes only
 * orientation and animation.
 */
package nl.pellatix.edition.ui.articledetail.deeplink

import android.content.pm.ActivityInfo

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.ui.contentblocker.EditionContentBlockerActivity
import nl.pellatix.edition.ui.contentblocker.LiveContentBlockerActivity
import nl.pellatix.edition.ui.paywall.EditionFullScreenPayWallActivity
import nl.pellatix.edition.ui.paywall.LiveFullScreenPayWallActivity

interface ArticleDetailActivityConfiguration {
    val getOrientation: Int
    val finishAnimationResource: Int

    companion object {
        fun getInstance(appFeature: AppFeature): ArticleDetailActivityConfiguration =
            appFeature.conditional(ArticleDetailDeepLinkConfigLive(), ArticleDetailDeepLinkConfigEdition())
    }

    class ArticleDetailDeepLinkConfigLive: ArticleDetailActivityConfiguration {

        /**
         * Not declared on the interface, so it can be reached only through an
         * ArticleDetailDeepLinkConfigLive reference, and the same holds for the paywall class
         * below and for the Edition counterparts.
         */
        val getContentBlockerActivityClass: Class<LiveContentBlockerActivity> =
            LiveContentBlockerActivity::class.java

        val getPayWallActivityClass: Class<LiveFullScreenPayWallActivity> =
            LiveFullScreenPayWallActivity::class.java

        override val getOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        override val finishAnimationResource: Int = R.anim.slide_out_to_right
    }

    class ArticleDetailDeepLinkConfigEdition: ArticleDetailActivityConfiguration {
        val getContentBlockerActivityClass: Class<EditionContentBlockerActivity> =
            EditionContentBlockerActivity::class.java

        val getPayWallActivityClass: Class<EditionFullScreenPayWallActivity> =
            EditionFullScreenPayWallActivity::class.java

        override val getOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        override val finishAnimationResource: Int = R.anim.slide_out_to_bottom
    }
}
