/*
 * Declares a Retrofit endpoint that posts playback consumption events and gets back an
 * OmnyTrackerResponse. The companion object builds one shared HTTP client and one service, each
 * lazily on first use. The service points at the tracker base URL from config.
 */
package be.pellatix.podcast.tracking.api

import be.pellatix.podcast.PodcastConfig
import be.pellatix.podcast.tracking.model.OmnyTrackerResponse
import be.pellatix.podcast.tracking.model.OmnyTrackingBody
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface OmnyTrackingApi {
    @POST("/api/consumption/events")
    suspend fun track(
        @Body body: OmnyTrackingBody,
        @Query("organizationId") organisationId: String = PodcastConfig.organisationId
    ): OmnyTrackerResponse

    companion object {
        val logging = false
        val logLevel = HttpLoggingInterceptor.Level.BODY

        /**
         * logging is false, so no interceptor is added and logLevel has no effect.
         */
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .apply {
                    if (logging) {
                        addInterceptor(HttpLoggingInterceptor().apply {
                            level = logLevel
                        })
                    }
                }
                .build()
        }

        val service: OmnyTrackingApi by lazy {
            val retrofit = Retrofit.Builder().apply {
                baseUrl(PodcastConfig.trackerBaseUrl)
                client(client)
                addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    // Field names are sent in upper camel case, so a property named clipId goes
                    // out as ClipId.
                    setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                }.create()))
            }.build()

            return@lazy retrofit.create(OmnyTrackingApi::class.java)
        }
    }
}
