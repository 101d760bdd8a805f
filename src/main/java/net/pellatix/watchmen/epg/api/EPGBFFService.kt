/*
 * Declares the backend endpoints for the guide: a broadcast listing by date and detail lookups by
 * UUID for three broadcast kinds, each returned as an unexecuted Retrofit Call.
 */
package net.pellatix.watchmen.epg.api

import net.pellatix.watchmen.epg.api.response.BroadcastsResponse
import net.pellatix.watchmen.epg.api.response.EpisodeResponse
import net.pellatix.watchmen.epg.api.response.MovieResponse
import net.pellatix.watchmen.epg.api.response.OneOffResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface EPGBFFService {
  /**
   * A null lastSync leaves the query parameter out, because Retrofit skips null query values.
   */
  @GET("broadcasts")
  fun getBroadcasts(
    @Query("date") from: String,
    @Query("lastSync") lastSync: Long? = null
  ): Call<BroadcastsResponse>

  @GET("episode-broadcasts/{uuid}")
  fun getEpisodeBroadcast(@Path("uuid") uuid: String): Call<EpisodeResponse>

  @GET("movie-broadcasts/{uuid}")
  fun getMovieBroadcast(@Path("uuid") uuid: String): Call<MovieResponse>

  @GET("oneoff-broadcasts/{uuid}")
  fun getOneOffBroadcast(@Path("uuid") uuid: String): Call<OneOffResponse>
}
