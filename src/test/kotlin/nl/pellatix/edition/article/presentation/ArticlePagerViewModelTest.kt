/*
 * Checks the pager view model's view state, panel states and navigation events. Each test builds
 * its model through a plain activity's ViewModelProvider, so the app's factory supplies it with
 * the activity intent's extras as saved state. The looper is idled so the model's start-up work
 * has run, and the test then reads its state flows or sends interactions and idles again.
 */
package nl.pellatix.edition.article.presentation

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.pellatix.edition.article.model.ArticlePageIdentifier
import nl.pellatix.edition.article.model.ArticlePagerViewState
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.image.gallery.model.ImageGalleryViewState
import nl.pellatix.edition.navigation.model.ArticleInteractionType
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArticlePagerViewModelTest {

    // The view model reads the intent's extras as its saved state, as Hilt hands them to it.
    private fun model(vararg extras: Pair<String, java.io.Serializable>): ArticlePagerViewModel {
        // Each pair becomes an intent extra; values must be Serializable, which the string ids and
        // the ArticleSource values are.
        val intent = Intent().apply { extras.forEach { (key, value) -> putExtra(key, value) } }
        // The debug tracking activity serves only as a host whose intent carries the extras.
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java, intent).setup().get()
        // Idling the main looper lets the model's start-up work run before the test reads
        // viewState.
        return ViewModelProvider(activity)[ArticlePagerViewModel::class.java].also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun `opens the selected article, or its live-blog moment, as the one page`() {
        // With a default source the page list holds only the selected article, as a tapped Default
        // identifier.
        val article = model("SELECTED_ARTICLE_ID" to "a1", "SOURCE" to ArticleSource.DEFAULT).viewState.value
        // Adding a moment id turns the single page into a LiveBlogMoment identifier holding both
        // the article and the moment id.
        val moment = model("SELECTED_ARTICLE_ID" to "a2", "SOURCE" to ArticleSource.DIGITAL_PAPER, "MOMENT_ID_EXTRA" to "m1").viewState.value

        val articlePages = (article as ArticlePagerViewState.Content).articles
        assertEquals(listOf(ArticlePageIdentifier.Default("a1", ArticleInteractionType.Tap, ArticleSource.DEFAULT)), articlePages.pages)
        assertEquals(0, articlePages.selectedArticleIndex)
        assertEquals(
            listOf(ArticlePageIdentifier.LiveBlogMoment("a2", "m1", ArticleInteractionType.Tap, ArticleSource.DIGITAL_PAPER)),
            (moment as ArticlePagerViewState.Content).articles.pages,
        )
    }

    @Test
    fun `a classic paper source without a paper id stays loading`() {
        // Without CLASSIC_PAPER_ID there is no paper to list pages from, and the state stays
        // Loading rather than turning into content or an error.
        assertEquals(ArticlePagerViewState.Loading, model("SELECTED_ARTICLE_ID" to "a1", "SOURCE" to ArticleSource.CLASSIC_PAPER).viewState.value)
    }

    @Test
    fun `a classic paper whose article ids cannot be read opens the selected article alone`() {
        // Here the paper id is given, but the paper's article ids cannot be read, so the model
        // falls back to one ClassicPaper page at index 0.
        val model = model("SELECTED_ARTICLE_ID" to "a1", "SOURCE" to ArticleSource.CLASSIC_PAPER, "CLASSIC_PAPER_ID" to "paper-1")
        // Unlike the cases above, this one is waited for, since the state turns into Content only
        // after more work than one idle of the looper.
        idleUntil { model.viewState.value is ArticlePagerViewState.Content }

        val pages = (model.viewState.value as ArticlePagerViewState.Content).articles
        assertEquals(listOf(ArticlePageIdentifier.ClassicPaper("a1", "paper-1", ArticleInteractionType.Tap, ArticleSource.CLASSIC_PAPER)), pages.pages)
        assertEquals(0, pages.selectedArticleIndex)
    }

    @Test
    fun `pager interactions close, open the gallery and the font scale panel, and keep the scale`() {
        val model = model("SELECTED_ARTICLE_ID" to "a1", "SOURCE" to ArticleSource.DEFAULT)
        val gallery = ImageGalleryViewState.Visible(0, emptyList())

        // Both interactions are sent before the looper is idled; each one updates its own state
        // flow.
        model.onInteraction(ArticlePagerInteraction.OnImageClick(gallery))
        model.onInteraction(ArticlePagerInteraction.OnOpenFontScaleView)
        ShadowLooper.idleMainLooper()
        assertEquals(gallery, model.imageGalleryViewState.value)
        assertEquals(FontScaleViewState.Visible, model.fontScaleViewState.value)

        model.onInteraction(ArticlePagerInteraction.OnCloseImageGalleryClick)
        model.onInteraction(ArticlePagerInteraction.OnCloseFontScaleView)
        model.onInteraction(ArticlePagerInteraction.OnBackClick)
        ShadowLooper.idleMainLooper()
        assertEquals(ImageGalleryViewState.Hidden, model.imageGalleryViewState.value)
        assertEquals(FontScaleViewState.Hidden, model.fontScaleViewState.value)
        // The event flow is read once; the timeout fails the test after 5 seconds rather than
        // letting it hang if no Close was emitted.
        assertEquals(ArticleNavigateEvent.Close, runBlocking { withTimeout(5_000) { model.navigateEvent.first() } })

        // The scale is stored, and comes back through the observed scale the activity's theme reads.
        val reader = model.viewModelScope.launch { model.articleFontScale.collect {} }
        model.onFontArticleScaleUpdated(1.3f)
        idleUntil { model.articleFontScale.value == 1.3f }
        reader.cancel()
        assertEquals(1.3f, model.articleFontScale.value)
    }
}
