package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Describes the action when an element on the overview page is tapped.
 */
@Serializable
@JsonClassDiscriminator("actionType")
sealed class OverviewPageTapActionDto {
    /**
     * Action in case it is unknown what to do, contains no additional info.
     */
    @Serializable
    data object UnknownDto : OverviewPageTapActionDto()

    /**
     * Action to navigate to a URL link.
     *
     * @property url the link to open
     */
    @Serializable
    @SerialName("URL")
    data class Url(val url: String) : OverviewPageTapActionDto()

    /**
     * Action to navigate to another overview page.
     *
     * @property urlPath the path of the overview page you need to navigate to
     */
    @Serializable
    @SerialName("OVERVIEW_PAGE")
    data class Overview(val urlPath: String, val title: String) : OverviewPageTapActionDto()

    /**
     * Action to navigate to an article.
     *
     * @property shortId the shortId of the article
     */
    @Serializable
    @SerialName("ARTICLE")
    data class Article(val shortId: String) : OverviewPageTapActionDto()

    /**
     * Action to navigate to a podcast.
     *
     * @property id the id of the podcast
     */
    @Serializable
    @SerialName("PODCAST")
    data class Podcast(val id: String) : OverviewPageTapActionDto()

    /**
     * Action to navigate to the KijkVerder overview page using an url.
     *
     * @property url the url to the overview page
     */
    @Serializable
    @SerialName("KIJKVERDER")
    data class KijkVerder(val url: String) : OverviewPageTapActionDto()
}
