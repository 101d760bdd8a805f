/*
 * Holds the domain model of an article, the app-side form of ArticleDto and its nested DTOs. Some
 * values move or change type compared with the DTOs. The header also holds premium state,
 * publication time, source brand and information, and the style becomes a sealed ArticleStyle. No
 * field has a default except articlePublishingFormat. The types are immutable data classes and
 * objects with no logic.
 */
package nl.pellatix.edition.article.domain.model

import nl.pellatix.edition.image.domain.model.Image

/**
 * An article: its header, its body blocks and the publication they belong to. [textToSpeech] is
 * null when the article has none or the text-to-speech switch is off.
 */
data class Article(
    val advertisementConfigJson: String?,
    val body: List<Block>,
    val hasLiveBlog: Boolean,
    val header: Header,
    val information: Information?,
    val publication: Publication,
    val sharingDetails: SharingDetails?,
    val styleVariant: ArticleStyle,
    val taxonomy: Taxonomy?,
    val url: String,
    val textToSpeech: TextToSpeech?,
    val articlePublishingFormat: ArticlePublishingFormat = ArticlePublishingFormat.Full,
)

/**
 * A full article, or a compact (print only) one known by its own [Compact.id].
 */
sealed class ArticlePublishingFormat {
    /**
     * Full is the default of Article.articlePublishingFormat, so a caller that omits it gets a
     * full article.
     */
    data object Full : ArticlePublishingFormat()
    data class Compact(val id: String) : ArticlePublishingFormat()
}

data class Header(
    val blockId: String,
    val label: String?,
    val subLabel: String?,
    val title: String,
    val intro: String?,
    val information: Information?,
    val overlayStyle: ArticleStyle?,
    val image: Image?,
    val isPremium: Boolean,
    val publicationDateTime: String?,
    val sourceBrand: SourceBrand?,
    val authorByline: AuthorByline?,
)

/**
 * Overlay groups Default and Opinion, so a check against ArticleStyle.Overlay matches both. An
 * exhaustive when needs the five objects plus either Overlay or both of its children.
 */
sealed class ArticleStyle {
    data object Basic : ArticleStyle()
    data object Luxury : ArticleStyle()
    data object Column : ArticleStyle()
    data object Advertorial : ArticleStyle()
    data object Uam : ArticleStyle()

    sealed class Overlay : ArticleStyle() {
        data object Default : Overlay()
        data object Opinion : Overlay()
    }
}

sealed class Information {
    data class DisclaimerInformation(val description: String) : Information()
    /**
     * action is typed as UrlAction, the only kind of Action.
     */
    data class HighlightInformation(val description: String, val action: Action.UrlAction?) : Information()
}

sealed class Action {
    data class UrlAction(val label: String, val url: String) : Action()
}

/**
 * Dates stay as the API's strings; nothing here parses them.
 */
data class Publication(
    val id: String,
    val brandId: String?,
    val productId: String?,
    val displayShortId: String,
    val publicationDateTime: String?,
    val modifiedDateTime: String?,
    val type: String?,
)

data class Section(
    val sectionId: String,
    val label: String,
    val urlPath: String?,
)

data class SharingDetails(
    val shareableTitle: String?,
    val shareableImage: Image?,
)

data class Taxonomy(val section: Section?)

data class TextToSpeech(
    val articleUrn: String,
    val articleUrl: String,
    val title: String,
    val imageUrl: String?,
)

data class SourceBrand(
    val id: String,
    val logoUrl: String?,
    val name: String,
    val trackingId: String?,
)

/**
 * [soleNotificationUrn] is the push category of the only author; with several authors there is none.
 */
data class AuthorByline(
    val profiles: List<AuthorProfile>,
    val description: String?,
    val soleNotificationUrn: String?,
)

data class AuthorProfile(
    val firstName: String?,
    val lastName: String?,
    val imageUrl: String?,
    val urlPath: String?,
)

data class Ad(
    val id: String,
    val pageType: String,
    val slotName: String,
)

/**
 * hasMoreMoments sits on each moment here, while the DTOs carry it on the moment list or the
 * live-blog block.
 */
data class LiveBlogMoment(
    val dateTime: String,
    val id: String,
    val content: List<Block>,
    val title: String?,
    val hasMoreMoments: Boolean,
)

/**
 * Besides the count, it keeps a live blog id and a dateTime, neither of which
 * LiveBlogNewMomentsCountDTO holds.
 */
data class LiveBlogNewMomentsCount(
    val newMomentsAmount: Int,
    val liveBlogId: String,
    val dateTime: String,
)
