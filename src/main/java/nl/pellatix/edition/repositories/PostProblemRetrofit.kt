/*
 * Retrofit endpoint posting a ReportProblemData body to the webcare path, relative to the base
 * URL.
 */
package nl.pellatix.edition.repositories

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PostProblemRetrofit {
    @POST("webcare")
    suspend fun postProblemReport(@Body problemData: ReportProblemData): Response<Unit>
}
