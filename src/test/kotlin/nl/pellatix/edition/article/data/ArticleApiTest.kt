/*
 * Runs GetArticleUseCase and GetArticleMomentUseCase against a local MockWebServer. The article
 * API is built by ArticleModule, and the DTO mapper reads its switches through a ConfigProvider
 * over Firebase Remote Config and a test preferences file. Each test enqueues canned JSON
 * responses in the order the calls will take them. It then checks the request paths the server
 * received and the domain model the mapper produced: blocks, embeds, unknown kinds, styles,
 * premium and byline data, text to speech, live blog moments, and the mapping of an HTTP error.
 */
package nl.pellatix.edition.article.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.article.data.converters.ArticleDtoMapper
import nl.pellatix.edition.article.di.ArticleModule
import nl.pellatix.edition.article.domain.model.ArticleStyle
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.Embed
import nl.pellatix.edition.article.domain.model.ListBlockListType
import nl.pellatix.edition.article.domain.usecase.GetArticleMomentUseCase
import nl.pellatix.edition.article.domain.usecase.GetArticleUseCase
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.network.retrofit.RetrofitBuilder
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleApiTest {

    /**
     * Binds to loopback on a free port (0). Each test instance gets its own server, which is shut
     * down after the test.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * The base URL is the server's root, so request paths can be compared exactly as the API
     * writes them. The Json ignores keys the DTOs lack.
     */
    private val api = ArticleModule.provideArticleApi(
        RetrofitBuilder(OkHttpClient(), OkHttpClient(), OkHttpClient(), Json { ignoreUnknownKeys = true }),
        server.url("/"),
    )
    /**
     * The text_to_speech switch starts on. commit() writes it synchronously, so the mapper sees it
     * on the first call; one test turns it off.
     */
    private val toggles = RuntimeEnvironment.getApplication().getSharedPreferences("article_api_test", Context.MODE_PRIVATE)
        .apply { edit().putBoolean("text_to_speech", true).commit() }
    private val config = ConfigProvider(FirebaseRemoteConfig.getInstance(), toggles)
    private val getArticle = GetArticleUseCase(api, ArticleDtoMapper(config))
    private val getArticleMoment = GetArticleMomentUseCase(api, ArticleDtoMapper(config))

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds an article response around the given body blocks, with OPINION as the default style.
     * Every article built here is premium, has one byline with one notification URN, and carries
     * text-to-speech data.
     */
    private fun article(shortId: String, body: String, style: String = "OPINION") = """
        {"url":"https://x.test/$shortId","hasLiveBlog":false,"styleVariant":"$style",
         "header":{"blockId":"h","title":"Title $shortId","authorByline":{"profileBylines":[{"firstName":"Anna","notificationUrn":"urn:a"}]}},
         "publication":{"publicationId":"p-$shortId","shortId":"$shortId","isPremium":true},
         "textToSpeech":{"articleUrn":"urn:$shortId","articleUrl":"https://x.test/$shortId","title":"T"},
         "body":[$body]}
    """

    @Test
    fun `loads two articles and maps their blocks`() = runBlocking {
        // Six blocks: a paragraph, a list, a YouTube embed, an embed type the mapper does not
        // know, an unknown block type and a read-more tip. Their mapped forms are checked by index
        // in this order.
        server.enqueue(MockResponse().setBody(article("a1", """
            {"blockType":"PARAGRAPH","blockId":"b1","content":"Hello"},
            {"blockType":"LIST","blockId":"b2","listType":"ORDERED","content":[{"blockType":"PARAGRAPH","content":"one"}]},
            {"blockType":"EMBED","blockId":"b3","embed":{"embedType":"YOUTUBE","sourceId":"yt"}},
            {"blockType":"EMBED","blockId":"b4","embed":{"embedType":"TIKTOK"}},
            {"blockType":"NEW_KIND","blockId":"b5"},
            {"blockType":"READ_MORE","blockId":"b6","editorialTips":[{"shortId":"t1","title":"Tip","url":"https://x.test/t1","isPremium":true,"image":{"imageId":7,"seoSlug":"s"}}]}
        """)))
        // An unknown style variant, used to check the fallback to the basic style.
        server.enqueue(MockResponse().setBody(article("a2", """{"blockType":"QUOTE","blockId":"q","content":"Cite"}""", style = "SOMETHING")))

        val first = (getArticle(articleId = "a1", source = ArticleSource.DEFAULT) as ResultOf.Success).value
        val second = (getArticle(articleId = "a2", classicPaperId = "cp9", source = ArticleSource.CLASSIC_PAPER) as ResultOf.Success).value

        // takeRequest returns requests in arrival order. The first is the plain article; the
        // second carries the classic paper id as a query parameter.
        assertEquals("/article/a1", server.takeRequest().path)
        assertEquals("/article/a2?classicPaperId=cp9", server.takeRequest().path)
        assertEquals(Block.ParagraphBlock("b1", "Hello"), first.body[0])
        assertEquals(ListBlockListType.ORDERED, (first.body[1] as Block.ListBlock).listType)
        assertEquals(Embed.YoutubeEmbed("yt"), (first.body[2] as Block.EmbedBlock).embed)
        // The TIKTOK embed maps to UnknownEmbed and the NEW_KIND block to Block.Unknown. Unknown
        // input therefore keeps its place in the body instead of failing the parse.
        assertEquals(Embed.UnknownEmbed, (first.body[3] as Block.EmbedBlock).embed)
        assertEquals(Block.Unknown, first.body[4])
        val tip = (first.body[5] as Block.ReadMore).editorialTips.single()
        assertEquals("https://x.test/t1" to true, tip.externalUrl to tip.paidContent)
        assertEquals(ArticleStyle.Overlay.Opinion, first.styleVariant)
        assertEquals(true, first.header.isPremium)
        // The single byline gives "urn:a" as the only author's URN.
        assertEquals("urn:a", first.header.authorByline?.soleNotificationUrn)
        assertEquals("urn:a1", first.textToSpeech?.articleUrn)
        assertEquals(ArticleStyle.Basic, second.styleVariant)
        assertEquals(Block.QuoteBlock("q", "Cite", null, null), second.body.single())
    }

    @Test
    fun `text to speech is dropped while its switch is off`() = runBlocking {
        // Switched off before the response is mapped. The mapper then leaves textToSpeech null,
        // even though the JSON carries it.
        toggles.edit().putBoolean("text_to_speech", false).commit()
        server.enqueue(MockResponse().setBody(article("a1", "")))

        assertNull((getArticle(articleId = "a1", source = ArticleSource.DEFAULT) as ResultOf.Success).value.textToSpeech)
    }

    @Test
    fun `loads an article at a live blog moment`() = runBlocking {
        server.enqueue(MockResponse().setBody(article("a1", """
            {"blockType":"LIVE_BLOG_MOMENT","blockId":"lb","liveBlogId":"L","moment":{"id":"m1","dateTime":"2024-01-01T10:00:00Z",
             "content":[{"blockType":"PARAGRAPH","blockId":"p","content":"Goal"}]}}
        """)))

        val article = (getArticleMoment(id = "a1", source = ArticleSource.DEFAULT, momentId = "m1") as ResultOf.Success).value

        // A moment request appends /moment/{momentId} to the article path.
        assertEquals("/article/a1/moment/m1", server.takeRequest().path)
        val moment = (article.body.single() as Block.LiveBlogMomentBlock).moment
        assertEquals(listOf(Block.ParagraphBlock("p", "Goal")), moment.content)
    }

    @Test
    fun `a server error becomes a domain error`() = runBlocking {
        // A 503 with no body comes back as ResultOf.Error with BackendUnavailable, not as a thrown
        // exception.
        server.enqueue(MockResponse().setResponseCode(503))

        assertEquals(ResultOf.Error(GeneralDomainError.BackendUnavailable), getArticle(articleId = "a1", source = ArticleSource.DEFAULT))
    }
}
