/*
 * Feeds server JSON through the same API, DTO mapper and GetArticleUseCase as the API test, then
 * maps the article body with toBodyViewData into the view data the article screen shows. The tests
 * cover which blocks survive the mapping and how paragraphs, lists, image captions, reviews,
 * embeds and podcasts become view data. They also cover how social embeds depend on consent, and
 * how a live blog expands into highlights, a header, a header and body items per moment, and a
 * button for older moments. One test builds domain blocks directly, skipping the server.
 */
package nl.pellatix.edition.article.mappers

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.article.data.converters.ArticleDtoMapper
import nl.pellatix.edition.article.di.ArticleModule
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.LiveBlogMoment
import nl.pellatix.edition.article.domain.usecase.GetArticleUseCase
import nl.pellatix.edition.article.mappers.blocks.toBodyViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.EmbedViewData
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.article.model.body.ListViewData
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.body.ParagraphViewData
import nl.pellatix.edition.article.model.body.PodcastViewData
import nl.pellatix.edition.article.model.body.ReviewViewData
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.network.retrofit.RetrofitBuilder
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BodyViewDataMappingTest {

    /**
     * Binds to loopback on a free port. The server is shut down after each test, and each test
     * instance builds its own.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val api = ArticleModule.provideArticleApi(
        RetrofitBuilder(OkHttpClient(), OkHttpClient(), OkHttpClient(), Json { ignoreUnknownKeys = true }),
        server.url("/"),
    )
    /**
     * Nothing is written to this preferences file, so the mapper runs with whatever its switches
     * read when unset.
     */
    private val toggles = RuntimeEnvironment.getApplication().getSharedPreferences("body_mapping_test", Context.MODE_PRIVATE)
    private val getArticle = GetArticleUseCase(api, ArticleDtoMapper(ConfigProvider(FirebaseRemoteConfig.getInstance(), toggles)))
    /**
     * Every mapping in this class uses this basic default article type.
     */
    private val type = ArticleType.Basic.Default(ArticleBrand.Volkskrant)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Enqueues one response and loads article a1 from it, blocking the caller. MockWebServer
     * serves each enqueued response once, so each test that calls this gets a fresh one.
     */
    private fun body() = runBlocking {
        server.enqueue(MockResponse().setBody("""
            {"url":"https://x.test/a1","header":{"blockId":"h","title":"T"},
             "publication":{"publicationId":"p","shortId":"a1"},
             "advertisementConfigJson":"{\"slot1\":{\"size\":\"300x250\"}}",
             "body":[
              {"blockType":"PARAGRAPH","blockId":"b1","content":"Hello <a href=\"https://x.test\">link</a>"},
              {"blockType":"LIST","blockId":"b2","listType":"UNORDERED","content":[{"blockType":"PARAGRAPH","content":"one"},{"blockType":"PARAGRAPH","content":"two"}]},
              {"blockType":"IMAGE","blockId":"b3","image":{"imageId":7,"seoSlug":"s","caption":"Cap","credits":"Ann"}},
              {"blockType":"REVIEW","blockId":"b4","title":"Film","rating":4},
              {"blockType":"EMBED","blockId":"b5","content":"<blockquote/>","embed":{"embedType":"TWITTER","tweetId":"t"},"isSocialConsentNeeded":true},
              {"blockType":"PODCAST","blockId":"b6","podcastType":"PROGRAM","podcastId":"pod"},
              {"blockType":"PODCAST","blockId":"b7","podcastType":"PLAYLIST","podcastSlug":"only-one-slug"},
              {"blockType":"ADVERTISEMENT","blockId":"b8","ad":{"id":"ad","pageType":"article","slotName":"slot1"}},
              {"blockType":"ADVERTISEMENT","blockId":"b9","ad":{"id":"ad","pageType":"article","slotName":"unknown"}},
              {"blockType":"NEW_KIND","blockId":"b10"}]}
        """))
        (getArticle(articleId = "a1", source = ArticleSource.DEFAULT) as ResultOf.Success).value
    }

    @Test
    fun `an article from the server becomes the blocks the screen shows`() {
        val article = body()

        val blocks = article.body.toBodyViewData(type, article.advertisementConfigJson, isSocialMediaPurposeAllowed = true)

        // The expected ids show that b7 (a playlist with only a slug), b9 (slot missing from the
        // ad config) and b10 (unknown type) are dropped. The remaining blocks keep their order.
        assertEquals(listOf("b1", "b2", "b3", "b4", "b5", "b6", "b8"), blocks.map { it.blockId })
        // Paragraph HTML passes through unchanged, link markup included.
        assertEquals("Hello <a href=\"https://x.test\">link</a>", (blocks[0] as ParagraphViewData).html)
        assertEquals(listOf("one", "two"), (blocks[1] as ListViewData).content.map { it.html })
        // With both caption and credits set, the caption is the Shown variant; the cast fails for
        // any other variant.
        val caption = (blocks[2] as ImageViewData).caption as ImageViewData.Caption.Shown
        assertEquals("Cap" to "Ann", caption.caption to caption.credits)
        assertEquals(4, (blocks[3] as ReviewViewData).rating)
        // With social consent granted, the embed keeps its raw HTML content.
        assertEquals("<blockquote/>", (blocks[4] as EmbedViewData.DefaultEmbedViewData).content)
        // A PROGRAM podcast becomes an Episode holding the block id and the podcast id.
        assertEquals(PodcastViewData.Episode("b6", "pod"), blocks[5])
    }

    @Test
    fun `a social embed without consent shows its placeholder`() {
        val article = body()

        // The same body with consent refused. The social embed at index 4 becomes a placeholder
        // holding only its block id.
        val blocks = article.body.toBodyViewData(type, article.advertisementConfigJson, isSocialMediaPurposeAllowed = false)

        assertEquals(EmbedViewData.ConsentRequired("b5"), blocks[4])
    }

    @Test
    fun `a live blog becomes its highlights, header, moments and the button for older moments`() = runBlocking {
        // One live blog with more moments to load. It has highlight m1, and moments m1 and m2,
        // with the newest first.
        server.enqueue(MockResponse().setBody("""
            {"url":"https://x.test/a2","header":{"blockId":"h","title":"T"},"publication":{"publicationId":"p","shortId":"a2"},
             "body":[{"blockType":"LIVE_BLOG","blockId":"lb","liveBlogId":"L","hasMoreMoments":true,
               "highlights":[{"id":"m1","dateTime":"2024-01-01T10:00:00Z","title":"Goal"}],
               "moments":[{"id":"m1","dateTime":"2024-01-01T10:00:00Z","title":"Goal","content":[{"blockType":"PARAGRAPH","blockId":"p1","content":"1-0"}]},
                          {"id":"m2","dateTime":"2024-01-01T09:00:00Z","content":[{"blockType":"PARAGRAPH","blockId":"p2","content":"Kick-off"}]}]}]}
        """))
        val article = (getArticle(articleId = "a2", source = ArticleSource.DEFAULT) as ResultOf.Success).value

        // The ad config is null because this body has no ad blocks.
        val items = article.body.toBodyViewData(type, null, isSocialMediaPurposeAllowed = true)

        // The order is: highlights first, then the live blog header, then a header and body items
        // for each moment, and the load-older button last.
        assertEquals(listOf("m1"), (items[0] as LiveBlogViewData.LiveBlogHighlightsViewData).moments.map { it.momentId })
        assertEquals(LiveBlogViewData.LiveBlogHeaderViewData::class, items[1]::class)
        assertEquals(listOf("m1", "m2"), items.filterIsInstance<LiveBlogViewData.LiveBlogMomentHeaderViewData>().map { it.momentId })
        val bodies = items.filterIsInstance<LiveBlogViewData.LiveBlogMomentBodyItemViewData>().map { it.item }
        assertEquals(listOf("1-0", "Kick-off"), bodies.filterIsInstance<ParagraphViewData>().map { it.html })
        val older = items.last() as LiveBlogViewData.LiveBlogLoadOldMomentsButtonViewData
        // The button carries the live blog id and the time of the oldest moment shown, which is
        // m2's.
        assertEquals("L" to "2024-01-01T09:00:00Z", older.liveBlogId to older.oldestMomentDateTime)
    }

    @Test
    fun `a live blog with all its moments loaded keeps its live title`() {
        // Built directly as domain objects, so this test enqueues no server response.
        val moment = LiveBlogMoment("2024-01-01T10:00:00Z", "m1", listOf(Block.ParagraphBlock("p1", "1-0")), "Goal", hasMoreMoments = false)
        val liveBlog = Block.LiveBlogBlock("lb", "L", hasMoreMoments = false, moments = listOf(moment), highlights = emptyList())

        val header = listOf(liveBlog).toBodyViewData(type, null, isSocialMediaPurposeAllowed = true)
            .filterIsInstance<LiveBlogViewData.LiveBlogHeaderViewData>().single()

        // With hasMoreMoments false on both the block and its moment, the header's title is the
        // live blog title resource.
        assertEquals(ResourceString(R.string.ArticleDetail_liveBlog_title), header.title.text)
    }
}
