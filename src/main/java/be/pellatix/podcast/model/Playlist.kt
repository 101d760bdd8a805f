/*
 * Holds one playlist's metadata as read from JSON. Each property is bound to a PascalCase key
 * through Gson's SerializedName, and nested directory links map to DirectoryLinks.
 */
package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. This lets
 * Gson build an instance and keep the default value for any key absent from the JSON.
 */
data class Playlist(
    @SerializedName("ArtworkUrl")
    val artworkUrl : String = "",
    /* ["Informatie_Kunst_Cultuur"] */
    @SerializedName("Categories")
    val categories : List<String> = emptyList(),
    @SerializedName("Description")
    val description : String = "",
    @SerializedName("DescriptionHtml")
    val descriptionHtml : String = "",
    @SerializedName("DirectoryLinks")
    val directoryLinks : DirectoryLinks = DirectoryLinks(),
    @SerializedName("EmbedUrl")
    val embedUrl : String = "",
    /* 4354aa88-4da0-4e83-bd06-273284c27b14 */
    @SerializedName("Id")
    val id : String = "",
    @SerializedName("NumberOfClips")
    val numberOfClips : Int = 0,
    @SerializedName("ProgramId")
    val programId : String = "",
    /* audio clips feed in rss format */
    @SerializedName("RssFeedUrl")
    val rssFeedUrl : String = "",
    @SerializedName("Slug")
    val slug : String = "",
    /* key: playlist name */
    @SerializedName("Title")
    val title : String = "",
    /* enum: 'Visible' */
    @SerializedName("Visibility")
    val visibility : String = ""
)
