package com.pellatix.videoplayer.amalia.data.api.service

import com.pellatix.videoplayer.amalia.core.AmaliaGson
import com.pellatix.videoplayer.amalia.core.helper.Cache
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Builds the Retrofit services of the video SDK: the content API (productions, config) and the
 * ad target API. The hosts are settings: the app (or a test) sets them before the first call.
 */
object AmaliaApiFactory {

    interface AmaliaApi {
        @GET("productions/{type}/{id}")
        suspend fun getProductionInfo(
            @Path("type") type: String,
            @Path("id") id: String,
            @Query("options") options: String
        ): ProductionInfo

        @GET("config")
        suspend fun getConfig(): Map<String, Any?>
    }

    interface TargetAdApi {
        @POST("adtag")
        suspend fun getAdTag(@Body body: RequestBody): Ad.Target
    }

    var amaliaBaseUrl = "https://content-api.invalid/"
    var targetBaseUrl = "https://ad-target-api.invalid/"

    /**
     * Each request goes to the host that the setting names when it is sent, so a service that a
     * caller keeps follows a later change of the setting.
     */
    private fun client(baseUrl: () -> String): OkHttpClient = OkHttpClient.Builder().apply {
        Cache.httpCache?.let { cache(it) }
        addInterceptor { chain ->
            val host = baseUrl().toHttpUrl()
            val url = chain.request().url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }.build()

    private fun retrofit(baseUrl: () -> String) = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client(baseUrl))
        .addConverterFactory(GsonConverterFactory.create(AmaliaGson.gson))
        .build()

    val amalia: AmaliaApi get() = retrofit { amaliaBaseUrl }.create(AmaliaApi::class.java)

    val target: TargetAdApi get() = retrofit { targetBaseUrl }.create(TargetAdApi::class.java)
}
