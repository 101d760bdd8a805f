/*
 * Describes the JSON of a feed teaser and of its content elements as kotlinx.serialization
 * classes, each subclass picked by the value of its "type" key through its @SerialName. Every
 * TeaserDto subclass repeats the six shared fields as overrides, so code can read them without
 * knowing the kind, and then adds its own fields. Every field in this file has a default, so a
 * missing key decodes to null, false or the given string instead of failing. TeaserElementDto
 * kinds appear both as the mixed content list of basic and column teasers and as typed single
 * fields of image, podcast and quote teasers.
 */
package nl.pellatix.edition.teasers.data.remote.teasers

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * One teaser, told apart by its "type" key; the fields all kinds share are on every kind.
 */
@Serializable
@Keep
@JsonClassDiscriminator("type")
sealed class TeaserDto {
    /**
     * Abstract so that each kind's constructor property is both the decoded JSON field and the
     * shared accessor; null when the key is absent.
     */
    abstract val shortId: String?
    abstract val externalUrl: String?
    abstract val contentType: String?
    abstract val publishedAt: String?
    abstract val paidContent: Boolean
    /**
     * False unless the JSON sets it, as in every subclass.
     */
    abstract val excludeFromReadState: Boolean
}

/**
 * Decoded for "type": "basic". Unlike the column kind, imagePosition and textAlignment are
 * non-null and fall back to "Left", matching the non-null fields of the same names on BasicTeaser.
 */
@Serializable
@SerialName("basic")
@Keep
data class BasicTeaserDto(
    override val shortId: String? = null,
    override val externalUrl: String? = null,
    override val contentType: String? = null,
    override val publishedAt: String? = null,
    override val paidContent: Boolean = false,
    override val excludeFromReadState: Boolean = false,
    val content: List<TeaserElementDto>? = null,
    val backgroundColor: String? = null,
    val heavyRuler: Boolean = false,
    val imagePosition: String = "Left",
    val textAlignment: String = "Left",
    val textPosition: String? = null,
) : TeaserDto()

/**
 * Same fields as the basic kind, but imagePosition and textAlignment stay null when absent,
 * matching ColumnTeaser's nullable fields.
 */
@Serializable
@SerialName("column")
@Keep
data class ColumnTeaserDto(
    override val shortId: String? = null,
    override val externalUrl: String? = null,
    override val contentType: String? = null,
    override val publishedAt: String? = null,
    override val paidContent: Boolean = false,
    override val excludeFromReadState: Boolean = false,
    val content: List<TeaserElementDto>? = null,
    val backgroundColor: String? = null,
    val heavyRuler: Boolean = false,
    val imagePosition: String? = null,
    val textAlignment: String? = null,
    val textPosition: String? = null,
) : TeaserDto()

/**
 * Carries plain strings for title and labels instead of elements, and one sized image object
 * instead of a map of URLs.
 */
@Serializable
@SerialName("balcony")
@Keep
data class BalconyTeaserDto(
    override val shortId: String? = null,
    override val externalUrl: String? = null,
    override val contentType: String? = null,
    override val publishedAt: String? = null,
    override val paidContent: Boolean = false,
    override val excludeFromReadState: Boolean = false,
    val title: String? = null,
    val label: String? = null,
    val subLabel: String? = null,
    val image: TeaserImageDto? = null,
) : TeaserDto()

/**
 * Title and labels are single typed elements rather than a content list; the URL map's values are
 * non-null here.
 */
@Serializable
@SerialName("image")
@Keep
data class ImageTeaserDto(
    override val shortId: String? = null,
    override val externalUrl: String? = null,
    override val contentType: String? = null,
    override val publishedAt: String? = null,
    override val paidContent: Boolean = false,
    override val excludeFromReadState: Boolean = false,
    val imageUrls: Map<String, String>? = null,
    val title: TeaserElementDto.Title? = null,
    val labels: TeaserElementDto.Label? = null,
    val textAlignment: String? = null,
) : TeaserDto()

/**
 * podcastId and podcastLength are kept as the strings sent; nothing here parses the length.
 */
@Serializable
@SerialName("podcast")
@Keep
data class PodcastTeaserDto(
    override val shortId: String? = null,
    override val externalUrl: String? = null,
    override val contentType: String? = null,
    override val publishedAt: String? = null,
    override val paidContent: Boolean = false,
    override val excludeFromReadState: Boolean = false,
    val title: TeaserElementDto.Title? = null,
    val intro: TeaserElementDto.Intro? = null,
    val labels: TeaserElementDto.Label? = null,
    val imageUrls: Map<String, String>? = null,
    val podcastId: String? = null,
    val podcastLength: String? = null,
    val backgroundColor: String? = null,
) : TeaserDto()

/**
 * Text-only kind: title, intro and labels as typed elements, with no image field.
 */
@Serializable
@SerialName("quote")
@Keep
data class QuoteTeaserDto(
    override val shortId: String? = null,
    override val externalUrl: String? = null,
    override val contentType: String? = null,
    override val publishedAt: String? = null,
    override val paidContent: Boolean = false,
    override val excludeFromReadState: Boolean = false,
    val title: TeaserElementDto.Title? = null,
    val intro: TeaserElementDto.Intro? = null,
    val labels: TeaserElementDto.Label? = null,
    val backgroundColor: String? = null,
    val heavyRuler: Boolean = false,
    val textAlignment: String? = null,
    val textPosition: String? = null,
) : TeaserDto()

/**
 * One element of a teaser's content, told apart by its "type" key.
 */
@Serializable
@Keep
@JsonClassDiscriminator("type")
sealed class TeaserElementDto {
    // typographySet falls back to "Default", so TeaserTitleElement can keep it non-null.
    @Serializable
    @SerialName("title")
    data class Title(
        val value: String? = null,
        val textColor: String? = null,
        val typographySet: String = "Default",
    ) : TeaserElementDto()

    // width is optional and stays null when absent.
    @Serializable
    @SerialName("intro")
    data class Intro(
        val value: String? = null,
        val textColor: String? = null,
        val width: Float? = null,
    ) : TeaserElementDto()

    // Both typographySet and subLabelOnNewLine have non-null defaults, "Default" and false, which
    // TeaserLabelElement keeps as non-null fields.
    @Serializable
    @SerialName("label")
    data class Label(
        val label: String? = null,
        val subLabel: String? = null,
        val labelColor: String? = null,
        val subLabelColor: String? = null,
        val subLabelOnNewLine: Boolean = false,
        val typographySet: String = "Default",
        val labelIconUrl: String? = null,
        val width: Float? = null,
    ) : TeaserElementDto()

    // Unlike the image teaser's map, this map allows null values; alignment defaults to "Left".
    @Serializable
    @SerialName("image")
    data class Image(
        val image: TeaserImageDto? = null,
        val imageUrls: Map<String, String?>? = null,
        val width: Float? = null,
        val alignment: String = "Left",
    ) : TeaserElementDto()
}

/**
 * Plain class, not part of a sealed hierarchy, so it needs no "type" key; height and width are
 * null when absent.
 */
@Serializable
@Keep
data class TeaserImageDto(
    val imageSource: String? = null,
    val height: Int? = null,
    val width: Int? = null,
)
