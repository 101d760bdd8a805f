package nl.pellatix.edition.article.data.datasource.remote

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.article.data.datasource.remote.dto.ArticleDto
import nl.pellatix.edition.article.data.datasource.remote.dto.LiveBlogMomentsDto
import nl.pellatix.edition.article.data.datasource.remote.dto.LiveBlogNewMomentsCountDTO
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The article API: an article by its id (of a classic paper when [classicPaperId] is given), an
 * article opened at one of its live-blog moments, and a live blog's moments: how many came after a
 * time, and those after ([since]) or before ([before]) a time.
 */
interface ArticleApi {

    @GET("article/{articleId}")
    suspend fun getArticle(
        @Path("articleId") articleId: String,
        @Query("classicPaperId") classicPaperId: String? = null,
    ): ResultOf<ArticleDto, NetworkApiException>

    @GET("article/{articleId}/moment/{momentId}")
    suspend fun getArticleMoment(
        @Path("articleId") articleId: String,
        @Path("momentId") momentId: String,
    ): ResultOf<ArticleDto, NetworkApiException>

    @GET("liveblog/{liveBlogId}/moments/count")
    suspend fun getLiveBlogNewMomentsCount(
        @Path("liveBlogId") liveBlogId: String,
        @Query("since") since: String,
    ): ResultOf<LiveBlogNewMomentsCountDTO, NetworkApiException>

    @GET("liveblog/{liveBlogId}/moments")
    suspend fun getLiveBlogMoments(
        @Path("liveBlogId") liveBlogId: String,
        @Query("since") since: String? = null,
        @Query("before") before: String? = null,
    ): ResultOf<LiveBlogMomentsDto, NetworkApiException>
}
