/*
 * Wraps an Outbrain SDK OBRecommendation in a Kotlin value holding what a banner shows: title,
 * source, thumbnail URL, disclosure data and paid flag. The secondary constructor reads those
 * values from the SDK object and keeps the object itself as the last field. Equality and hashing
 * cover all eight fields, so two wrappers match only if their SDK objects are also equal. The
 * toHumanReadableString extension renders the SDK object inside the wrapper's toString.
 */
package be.pellatix.advertising.banner.outbrain.model

import com.outbrain.OBSDK.Entities.OBRecommendation

class Recommendation(
    val title: String?,
    val source: String?,
    val imageUrl: String?,
    val shouldDisplayDisclosureIcon: Boolean,
    val disclosureClickUrl: String?,
    val disclosureImageUrl: String?,
    val isPaid: Boolean,
    val obRecommendation: OBRecommendation
) {
    /**
     * Takes the title from content and the image from the thumbnail. It dereferences
     * getThumbnail() and disclosure directly, so both must be non-null on the SDK object.
     */
    constructor(
        obRecommendation: OBRecommendation
    ) : this(
        obRecommendation.content,
        obRecommendation.sourceName,
        obRecommendation.getThumbnail().url,
        obRecommendation.shouldDisplayDisclosureIcon(),
        obRecommendation.disclosure.clickUrl,
        obRecommendation.disclosure.iconUrl,
        obRecommendation.isPaid,
        obRecommendation
    )

    /**
     * Renders the SDK object through toHumanReadableString instead of its own toString.
     */
    override fun toString(): String {
        return "Recommendation(title=$title, " +
                "source=$source, " +
                "imageUrl=$imageUrl, " +
                "shouldDisplayDisclosureIcon=$shouldDisplayDisclosureIcon, " +
                "disclosureClickUrl=$disclosureClickUrl, " +
                "disclosureImageUrl=$disclosureImageUrl, " +
                "obRecommendation=${obRecommendation.toHumanReadableString})"
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other is Recommendation -> title == other.title &&
                source == other.source &&
                imageUrl == other.imageUrl &&
                shouldDisplayDisclosureIcon == other.shouldDisplayDisclosureIcon &&
                disclosureClickUrl == other.disclosureClickUrl &&
                disclosureImageUrl == other.disclosureImageUrl &&
                isPaid == other.isPaid &&
                obRecommendation == other.obRecommendation
        else -> false
    }

    /**
     * Null strings add 0 and booleans add 1 or 0. For example, all-null strings with both flags
     * false leave the result at 0 until the last step, which yields just the SDK object's hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (if (shouldDisplayDisclosureIcon) 1 else 0)
        result = 31 * result + (disclosureClickUrl?.hashCode() ?: 0)
        result = 31 * result + (disclosureImageUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isPaid) 1 else 0)
        result = 31 * result + obRecommendation.hashCode()
        return result
    }
}

/**
 * Lists the SDK object's values, each labelled with its Java getter name.
 */
val OBRecommendation.toHumanReadableString: String
    get() {
        return "OBRecommendation(" +
                "getPosition:$position, " +
                "isVideo:$isVideo, " +
                "isPaid:$isPaid, " +
                "getContent:${content}, " +
                "getAuthor:$author, " +
                "getAdvertiserName:$advertiserName, " +
                "getPaidContentId:$paidContentId, " +
                "isSameSource:$isSameSource, " +
                "getSourceName:$sourceName, " +
                "getCategoryName:$categoryName, " +
                "shouldDisplayDisclosureIcon:${shouldDisplayDisclosureIcon()}, " +
                "getDisclosure:$disclosure, " +
                "getAudienceCampaignsLabel:$audienceCampaignsLabel)"
    }
