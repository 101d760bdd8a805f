/*
 * Maps one ad block through the body mapper, with a slot config in JSON, composes the resulting
 * item in a plain activity, and checks that the banner's Advertentie label shows.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.article.domain.model.Ad
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.mappers.blocks.toBodyViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.presentation.ui.LocalArticlePageInView
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An ad block of the body shows the banner of its slot's config, through the app's ad view model. */
@RunWith(RobolectricTestRunner::class)
class ArticleAdvertisementContentTest {

    @Test
    fun anAdBlockShowsTheBannerOfItsSlot() {
        // slot1 maps to an ad unit of type dfp with one 300 by 250 size; the Ad's third field,
        // slot1, is how the mapper finds this entry.
        val config = """{"slot1":{"type":"dfp","adUnitAndroid":"/123/article","sizes":[{"width":300,"height":250}]}}"""
        // single() fails unless the ad block maps to exactly one body item.
        val ad = listOf(Block.AdBlock("b8", Ad("ad", "article", "slot1")))
            .toBodyViewData(ArticleType.Basic.Default(ArticleBrand.Volkskrant), config, isSocialMediaPurposeAllowed = true)
            .single()

        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Volkskrant) {
                // The page is provided as in view, as it is for the page the pager shows.
                CompositionLocalProvider(LocalArticlePageInView provides true) { BodyViewDataContent(ad) {} }
            }
        }

        // The label appears once the banner content is composed through the app's ad view model,
        // so the test waits for it.
        idleUntil { "Advertentie" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), "Advertentie" in texts(activity.window.decorView))
    }
}
