package nl.pellatix.edition.feed.data

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.teasers.data.remote.teasers.ListTeaserDto
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The feeds on the app's base URL: sections feeds (home, specials, a section) and list feeds (just
 * in, popular, a list), each paged from the teaser after [lastTeaserNumber].
 */
interface FeedApi {

    @GET("feeds/{path}")
    suspend fun getSectionFeed(
        @Path("path", encoded = true) path: String,
        @Query("sectionId") sectionId: String?,
        @Query("lastTeaserNumber") lastTeaserNumber: Int?,
    ): ResultOf<SectionFeedDto, NetworkApiException>

    @GET("lists/{path}")
    suspend fun getListFeed(
        @Path("path", encoded = true) path: String,
        @Query("lastTeaserNumber") lastTeaserNumber: Int?,
    ): ResultOf<ListTeaserDto, NetworkApiException>
}
