/*
 * Wires the overview page API through OverviewPageModule and RetrofitBuilder to a MockWebServer,
 * with an interceptor that adds a fixed Authorization header. It runs both use cases with
 * OverviewPageMapper over canned JSON. The item helper builds one content item's JSON, and its tap
 * action can be swapped. The tests check the request path and header, how each JSON field maps to
 * domain types, that unknown blocks become Unknown, that a 503 becomes BackendUnavailable, and the
 * archive page request.
 */
package nl.pellatix.edition.overview.data

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.overview.di.OverviewPageModule
import nl.pellatix.edition.overview.domain.usecase.GetOverviewPageUseCase
import nl.pellatix.edition.overview.domain.usecase.LoadMoreOverviewArchiveItemsUseCase
import nl.pellatix.edition.overview.domain.model.GroupColorTheme
import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement
import nl.pellatix.edition.overview.domain.model.content.OverviewPageFooter
import nl.pellatix.edition.overview.domain.model.content.OverviewPageMedia
import nl.pellatix.network.retrofit.RetrofitBuilder
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OverviewPageApiTest {

    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * The interceptor adds the header to every request on this client, so the test can see it
     * arrive at the server.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Basic test").build())
    }.build()
    private val api: OverviewPageApi = OverviewPageModule.provideOverviewSectionsApi(
        RetrofitBuilder(client, OkHttpClient(), OkHttpClient(), Json { ignoreUnknownKeys = true }),
        server.url("/"),
    )
    private val getOverviewPage = GetOverviewPageUseCase(api, OverviewPageMapper())
    private val loadMoreArchiveItems = LoadMoreOverviewArchiveItemsUseCase(api, OverviewPageMapper())

    @After
    fun tearDown() = server.shutdown()

    /**
     * The default tap action opens the article with the given short id. The image is 400 by 200,
     * which later gives aspect ratio 2.
     */
    private fun item(shortId: String, title: String, tap: String = """{"actionType":"ARTICLE","shortId":"$shortId"}""") = """
        {"contentVariant":"DEFAULT_ARTICLE","isPremium":false,"tapAction":$tap,
         "footer":{"footerType":"AUTHOR","authorName":"Anna"},
         "contentElement":{"elementType":"BASIC","contentOrder":"TEXT_FIRST",
           "text":{"alignment":{"horizontal":"center"},"label":null,"subLabel":null,"title":"$title","intro":{"content":"Intro","format":"plain"}},
           "media":{"mediaType":"IMAGE","image":{"imageId":42,"seoSlug":"$shortId-img","dimensions":{"width":400,"height":200}}}}}
    """

    @Test
    fun `loads an overview page and maps its groups and blocks`() = runBlocking {
        // One group with three blocks: featured content, a two-item list whose first item taps to
        // a URL, and a block type that is not recognised.
        server.enqueue(MockResponse().setBody("""
            {"id":"p1","type":"SECTION","slug":"sport","blockGroups":[
              {"title":"Top","style":{"colorTheme":"QUATERNARY"},"blocks":[
                {"blockType":"FEATURED_CONTENT","style":{"mediaPadding":"none"},"content":${item("a1", "First")}},
                {"blockType":"CONTENT_LIST","content":[${item("a2", "Second", """{"actionType":"KIJKVERDER","url":"https://x.test/v"}""")},${item("a3", "Third")}],
                 "pagination":{"page":1,"hasNextPage":true}},
                {"blockType":"SOMETHING_NEW"}]}]}
        """))

        // The page argument goes into the path as it is, slash included, giving
        // /overview/page/sport/voetbal.
        val page = (getOverviewPage("sport/voetbal") as ResultOf.Success).value

        val request = server.takeRequest()
        assertEquals("/overview/page/sport/voetbal", request.path)
        assertEquals("Basic test", request.getHeader("Authorization"))
        assertEquals("sport", page.slug)
        val group = page.groups.single()
        // colorTheme QUATERNARY in the JSON maps to GroupColorTheme.Primary.
        assertEquals(GroupColorTheme.Primary, group.style.colorTheme)
        val featured = group.blocks[0] as OverviewPageBlock.FeaturedContent
        assertEquals(OverviewPageBlock.FeaturedContent.MediaPadding.None, featured.style.mediaPadding)
        assertEquals(OverviewPageTapAction.Article("a1"), featured.content.tapAction)
        assertEquals(OverviewPageFooter.Author("Anna"), featured.content.footer)
        val element = featured.content.contentElement as OverviewPageContentElement.Basic
        assertEquals("Intro", element.text.intro)
        assertEquals(OverviewPageContentElement.ContentOrder.TextFirst, element.contentOrder)
        // Width 400 over height 200 gives 2f.
        assertEquals(2f, (element.media as OverviewPageMedia.AkamaiImage).image.aspectRatio)
        val list = group.blocks[1] as OverviewPageBlock.ContentList
        assertEquals(listOf("Second", "Third"), list.content.map { (it.contentElement as OverviewPageContentElement.Basic).text.title })
        // actionType KIJKVERDER with a url maps to OverviewPageTapAction.Url.
        assertEquals(OverviewPageTapAction.Url("https://x.test/v"), list.content[0].tapAction)
        assertEquals(OverviewPageBlock.ContentList.ListPagination(page = 1, hasNextPage = true), list.pagination)
        // SOMETHING_NEW is not a recognised blockType, so it becomes OverviewPageBlock.Unknown and
        // the rest of the page still maps.
        assertEquals(OverviewPageBlock.Unknown, group.blocks[2])
    }

    @Test
    fun `a server error becomes a domain error`() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(503))

        // The 503 comes back as a ResultOf.Error value rather than a thrown exception.
        assertEquals(ResultOf.Error(GeneralDomainError.BackendUnavailable), getOverviewPage("sport"))
    }

    @Test
    fun `loads the next archive page of a list`() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"contentItems":[${item("b1", "Old")},${item("b2", "Older")}],"page":2,"hasNextPage":false}"""))

        // The page id and page number form the path /overview/page/p1/archive?page=2.
        val items = (loadMoreArchiveItems("p1", 2) as ResultOf.Success).value

        assertEquals("/overview/page/p1/archive?page=2", server.takeRequest().path)
        assertEquals(listOf(OverviewPageTapAction.Article("b1"), OverviewPageTapAction.Article("b2")), items.contentItems.map { it.tapAction })
        assertEquals(2, items.page)
        // The archive's page and hasNextPage are passed through unchanged.
        assertEquals(false, items.hasNextPage)
    }
}
