package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

/**
 * Program.
 * Name, images, links and other meta about a podcast series.
 */
data class Program(
    @SerializedName("Archived")
    val archived: Boolean = false,
    /* Location of artwork. */
    @SerializedName("ArtworkUrl")
    val artworkUrl: String = "",
    @SerializedName("Category")
    val category: String = "",
    /* Short description. */
    @SerializedName("Description")
    val description: String = "",
    /* Description in html format. */
    @SerializedName("DescriptionHtml")
    val descriptionHtml: String = "",
    @SerializedName("ExternalId")
    val externalId: Any? = Any(),
    @SerializedName("Hidden")
    val hidden: Boolean = false,
    /* Id of the program. */
    @SerializedName("Id")
    val id: String = "",
    /* Title of the program. */
    @SerializedName("Name")
    val name: String = "",
    /* Id of the network. */
    @SerializedName("Network")
    val network: String = "",
    /* ID of the publisher. */
    @SerializedName("Publisher")
    val publisher: String = "",
    @SerializedName("Slug")
    val slug: String = "",
    @SerializedName("SocialFacebook")
    val socialFacebook: String = "",
    @SerializedName("SocialTwitter")
    val socialTwitter: String = "",
    @SerializedName("SocialWeb")
    val socialWeb: String = ""
)
