/*
 * Declares Retrofit endpoints for programs, playlists and clips, relative to the
 * organisation-scoped base URL. Each returns an RxJava Single of the full Response, so callers can
 * check the status and a possibly null body.
 */
package be.pellatix.podcast.api

import be.pellatix.podcast.model.Clip
import be.pellatix.podcast.model.Clips
import be.pellatix.podcast.model.Playlist
import be.pellatix.podcast.model.Programs

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PodcastApi {

    @GET("programs")
    fun getPrograms(): Single<Response<Programs>>

    @GET("playlists/{id}")
    fun getPlaylistDetails(@Path("id") playlistId: String): Single<Response<Playlist>>

    @GET("playlists/{id}/clips")
    fun getPlaylistClips(@Path("id") playlistId: String): Single<Response<Clips>>

    @GET("clips/{id}")
    fun getClipsDetails(@Path("id") clipId: String): Single<Response<Clip>>
}
