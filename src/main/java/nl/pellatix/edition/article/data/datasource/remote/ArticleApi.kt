package nl.pellatix.edition.article.data.datasource.remote

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.article.data.datasource.remote.dto.ArticleDto
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The article API: an article by its id (of a classic paper when [classicPaperId] is given), and an
 * article opened at one of its live-blog moments.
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
}
