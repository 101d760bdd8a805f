/*
 * Holds one string link per podcast directory and the RSS feed, read from JSON keys that start
 * with a capital letter.
 */
package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

/**
 * Any link that is not given defaults to an empty string.
 */
data class DirectoryLinks(
    @SerializedName("ApplePodcasts")
    val applePodcasts: String = "",
    @SerializedName("GooglePlay")
    val googlePlay: String = "",
    @SerializedName("GooglePodcasts")
    val googlePodcasts: String = "",
    @SerializedName("RssFeed")
    val rssFeed: String = "",
    @SerializedName("Spotify")
    val spotify: String = "",
    @SerializedName("Stitcher")
    val stitcher: String = "",
    @SerializedName("TuneIn")
    val tuneIn: String = ""
)
