/*
 * Maps domain body blocks to view data with the same mapper the article uses, composes the
 * matching block composables in a bare activity, and checks their visible text, the live blog's
 * older-moments callback and an embed's web view. The mapper's social-media flag decides whether
 * an embed that needs consent becomes ConsentRequired. Clicks and callbacks are gathered in local
 * lists and checked after the UI has idled.
 */
package nl.pellatix.edition.article.presentation.ui.body

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.children
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.ui.LocalArticlePageInView
import org.robolectric.Shadows.shadowOf
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.mappers.blocks.toBodyViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.ChapterHeaderViewData
import nl.pellatix.edition.article.model.body.EmbedViewData
import nl.pellatix.edition.article.model.body.ParagraphViewData
import nl.pellatix.edition.article.model.body.QuoteViewData
import nl.pellatix.edition.article.model.body.ReviewViewData
import nl.pellatix.edition.article.domain.model.Embed
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleBodyBlocksTest {

    @Test
    fun theBodyBlocksShowTheirTextQuoteRatingAndTheConsentPlaceholder() {
        // Five blocks are mapped in order, so the indexes below pick each one's view data; with
        // social media not allowed, the embed that needs consent maps to ConsentRequired.
        val blocks = listOf(
            Block.ChapterHeaderBlock("c", "Het begin"),
            Block.ParagraphBlock("p", "Eerste alinea"),
            Block.QuoteBlock("q", "Een citaat", "Anna", "Krant"),
            Block.ReviewBlock("r", "Film", "Mooi", 4),
            Block.EmbedBlock("e", "<blockquote/>", Embed.TwitterEmbed("t", false), isSocialConsentNeeded = true),
        ).toBodyViewData(ArticleType.Basic.Default(ArticleBrand.Trouw), null, isSocialMediaPurposeAllowed = false)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Trouw) {
                Column {
                    ChapterHeaderContent(blocks[0] as ChapterHeaderViewData) {}
                    ArticleParagraphContent(blocks[1] as ParagraphViewData) {}
                    ArticleQuoteContent(blocks[2] as QuoteViewData)
                    ArticleReviewContent(blocks[3] as ReviewViewData)
                    // Only the ConsentRequired form gets the placeholder, whose text contains
                    // sociale media.
                    if (blocks[4] is EmbedViewData.ConsentRequired) ArticleEmbedNoConsentContent()
                }
            }
        }
        idleUntil()

        val shown = texts(activity.window.decorView).joinToString("|")
        // The quote is read as text, person and source joined by commas; the review's rating 4
        // reads as 4 van 5 sterren.
        listOf("Het begin", "Eerste alinea", "Een citaat, Anna, Krant", "Film", "Mooi", "4 van 5 sterren", "sociale media")
            .forEach { assertTrue("$it in $shown", it in shown) }
    }

    @Test
    fun aLiveBlogShowsItsMomentsAndAsksForOlderOnes() {
        // Newest first: m1 at 10:00, then m2 at 09:00; m1's 1-0 must show on screen as well.
        val moments = listOf(
            LiveBlogMoment("2024-01-01T10:00:00Z", "m1", listOf(Block.ParagraphBlock("p1", "Doelpunt")), "1-0", hasMoreMoments = true),
            LiveBlogMoment("2024-01-01T09:00:00Z", "m2", listOf(Block.ParagraphBlock("p2", "Aftrap")), null, hasMoreMoments = false),
        )
        // hasMoreMoments true on the block is what puts the Toon oudere updates button under the
        // moments.
        val items = listOf(Block.LiveBlogBlock("lb", "L", hasMoreMoments = true, moments = moments, highlights = emptyList()))
            .toBodyViewData(ArticleType.Basic.Default(ArticleBrand.Volkskrant), null, isSocialMediaPurposeAllowed = true)
        // Each older-moments callback adds its three arguments as one list.
        val olderAsked = mutableListOf<List<String>>()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Volkskrant) {
                Column {
                    // Each moment's body is drawn only for paragraphs, enough for the one
                    // paragraph per moment.
                    items.forEach { item ->
                        ArticleLiveBlogContent(
                            viewData = item as LiveBlogViewData,
                            onLoadOldMomentsButtonClick = { id, title, date -> olderAsked += listOf(id, title, date) },
                            onLiveBlogMomentCloseClick = {},
                            onLiveBlogHighlightMomentClick = {},
                            onLiveBlogMomentShareClick = {},
                            bodyViewDataContent = { body -> if (body is ParagraphViewData) ArticleParagraphContent(body) {} },
                        )
                    }
                }
            }
        }
        idleUntil()
        val shown = texts(activity.window.decorView)
        listOf("Live", "1-0", "Doelpunt", "Aftrap").forEach { assertTrue("$it in $shown", it in shown) }

        click(activity.window.decorView, "Toon oudere updates")
        // The callback gets the live blog id L, the button's title and the oldest moment's time,
        // m2's 09:00, as the point to load before.
        assertEquals(listOf(listOf("L", "Toon oudere updates", "2024-01-01T09:00:00Z")), olderAsked)
    }

    @Test
    fun anEmbedShowsItsHtmlInAWebViewAndHandsItsLinksOn() {
        val clicks = mutableListOf<ArticleInteraction>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Trouw) {
                CompositionLocalProvider(LocalArticlePageInView provides true) {
                    BodyViewDataContent(EmbedViewData.DefaultEmbedViewData("e", "<blockquote>Een post</blockquote>")) { clicks += it }
                }
            }
        }
        idleUntil()

        // Collects every WebView under the given view, recursively; single() then fails if the
        // embed made none or several.
        fun View.webViews(): List<WebView> = if (this is WebView) listOf(this) else (this as? ViewGroup)?.children?.flatMap { it.webViews() }?.toList().orEmpty()
        val webView = activity.window.decorView.webViews().single()
        // The embed's html is loaded as data, unchanged.
        assertEquals("<blockquote>Een post</blockquote>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        // A minimal request: a GET for the main frame, made by a user gesture.
        val link = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("https://x.test/post")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client returns true, keeping the link out of the web view, and hands it on as one
        // OnLinkClick with the link's URL.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        idleUntil { clicks.isNotEmpty() }
        assertEquals(listOf<ArticleInteraction>(ArticleInteraction.OnLinkClick("https://x.test/post")), clicks)
    }
}

