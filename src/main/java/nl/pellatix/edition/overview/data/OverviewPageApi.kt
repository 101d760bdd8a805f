package nl.pellatix.edition.overview.data

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.overview.data.dto.OverviewNavigationDto
import nl.pellatix.edition.overview.data.dto.OverviewPageDto
import nl.pellatix.edition.overview.data.dto.OverviewPaginatedArchiveItemsDto
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The overview BFF: a page of block groups by its url path, the next archive page of a page's list,
 * and the tab navigation around a page.
 */
interface OverviewPageApi {

    @GET("overview/page/{urlPath}")
    suspend fun getOverviewPage(@Path("urlPath", encoded = true) urlPath: String): ResultOf<OverviewPageDto, NetworkApiException>

    @GET("overview/page/{id}/archive")
    suspend fun getArchiveItems(@Path("id") id: String, @Query("page") page: Int): ResultOf<OverviewPaginatedArchiveItemsDto, NetworkApiException>

    @GET("overview/navigation/{urlPath}")
    suspend fun getNavigation(@Path("urlPath", encoded = true) urlPath: String): ResultOf<OverviewNavigationDto, NetworkApiException>
}
