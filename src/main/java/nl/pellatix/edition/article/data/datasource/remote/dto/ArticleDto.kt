/*
 * Describes the JSON of the article API for kotlinx.serialization. ArticleDto is the root of a
 * getArticle or getArticleMoment reply, the other classes are its nested objects, and the last
 * ones belong to the live-blog moment replies. A field with a default may be missing from the JSON
 * and then takes that default. A missing field without one fails decoding of the whole reply.
 * Polymorphic parts pick their subclass from the key named in @JsonClassDiscriminator, matched
 * against each subclass's @SerialName, and enum fields read through fallback serializers.
 */
package nl.pellatix.edition.article.data.datasource.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.image.data.dto.ImageDto
import nl.pellatix.edition.overview.data.dto.EnumFallbackSerializer

/**
 * One article as the article API sends it: header, body blocks and the publication around them.
 */
@Serializable
data class ArticleDto(
    val advertisementConfigJson: String? = null,
    val body: List<BlockDto> = emptyList(),
    val hasLiveBlog: Boolean = false,
    val header: HeaderDto,
    val information: InformationDto? = null,
    val publication: PublicationDto,
    val sharingDetails: SharingDetailsDto? = null,
    @Serializable(with = StyleVariantDtoSerializer::class)
    val styleVariant: StyleVariantDto = StyleVariantDto.DEFAULT,
    val taxonomy: TaxonomyDto? = null,
    val url: String,
    val textToSpeech: TextToSpeechDto? = null,
)

/**
 * Both blockId and title are required. imageOverlayStyle goes through the same serializer as
 * ArticleDto.styleVariant but stays null when its key is absent.
 */
@Serializable
data class HeaderDto(
    val blockId: String,
    val label: String? = null,
    val subLabel: String? = null,
    val title: String,
    val intro: String? = null,
    @Serializable(with = StyleVariantDtoSerializer::class)
    val imageOverlayStyle: StyleVariantDto? = null,
    val image: ImageDto? = null,
    val authorByline: AuthorBylineDto? = null,
)

/**
 * publicationId and shortId are required, and isPremium reads false when absent.
 */
@Serializable
data class PublicationDto(
    val publicationId: String,
    val brandId: String? = null,
    val productId: String? = null,
    val shortId: String,
    val displayPublicationDateTime: String? = null,
    val modifiedDateTime: String? = null,
    val articleType: String? = null,
    val isPremium: Boolean = false,
    val sourceBrand: SourceBrandDto? = null,
)

@Serializable
data class SourceBrandDto(
    val id: String,
    val logoUrl: String? = null,
    val displayName: String,
    val trackingId: String? = null,
)

@Serializable
data class AuthorBylineDto(
    val profileBylines: List<ProfileBylineDto> = emptyList(),
    val shortDescription: String? = null,
)

/**
 * Every field is optional, so a byline may carry only an image or only a urlPath.
 */
@Serializable
data class ProfileBylineDto(
    val firstName: String? = null,
    val lastName: String? = null,
    val image: ProfileImageDto? = null,
    val urlPath: String? = null,
    val notificationUrn: String? = null,
) {
    @Serializable
    data class ProfileImageDto(val url: String)
}

/**
 * The JSON key informationType picks the subclass: "DISCLAIMER" gives DisclaimerInformationDto and
 * "HIGHLIGHT" gives HighlightInformationDto.
 */
@Serializable
@JsonClassDiscriminator("informationType")
sealed class InformationDto {
    @Serializable
    @SerialName("DISCLAIMER")
    data class DisclaimerInformationDto(val description: String) : InformationDto()

    @Serializable
    @SerialName("HIGHLIGHT")
    data class HighlightInformationDto(val description: String, val action: ActionDto? = null) : InformationDto()
}

/**
 * Has one subclass, read when actionType is "URL".
 */
@Serializable
@JsonClassDiscriminator("actionType")
sealed class ActionDto {
    @Serializable
    @SerialName("URL")
    data class UrlActionDto(val label: String, val url: String) : ActionDto()
}

@Serializable
data class SharingDetailsDto(
    val shareableTitle: String? = null,
    val shareableImage: ImageDto? = null,
)

@Serializable
data class TaxonomyDto(val section: SectionDto? = null)

@Serializable
data class SectionDto(
    val sectionId: String,
    val title: String,
    val urlPath: String? = null,
)

@Serializable
data class TextToSpeechDto(
    val articleUrn: String,
    val articleUrl: String,
    val title: String,
    val imageUrl: String? = null,
)

/**
 * A constant is picked only when its name matches the JSON text. DEFAULT is also the field default
 * of ArticleDto.styleVariant.
 */
enum class StyleVariantDto { DEFAULT, LUXURY, COLUMN, OVERLAY, OPINION, ADVERTORIAL, UAM }

/**
 * Built from every StyleVariantDto value, with DEFAULT as its fallback argument.
 */
object StyleVariantDtoSerializer : EnumFallbackSerializer<StyleVariantDto>(StyleVariantDto.values(), StyleVariantDto.DEFAULT)

/**
 * The moments of a live blog after a given time (its new moments) or before it (the "load older
 * moments" page).
 */
@Serializable
data class LiveBlogMomentsDto(
    val liveBlogId: String,
    val hasMoreMoments: Boolean = false,
    val moments: List<LiveBlogMomentDto> = emptyList(),
)

@Serializable
data class LiveBlogMomentDto(
    val id: String,
    val dateTime: String,
    val title: String? = null,
    val content: List<BlockDto> = emptyList(),
)

/**
 * amount is the only field; no live blog id or time comes with it.
 */
@Serializable
data class LiveBlogNewMomentsCountDTO(val amount: Int)

@Serializable
data class AdDto(
    val id: String,
    val pageType: String,
    val slotName: String,
)

@Serializable
data class EditorialTipDto(
    val shortId: String,
    val title: String,
    val label: String? = null,
    val subLabel: String? = null,
    val image: ImageDto? = null,
    val url: String? = null,
    val isPremium: Boolean = false,
)
