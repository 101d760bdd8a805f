/*
 * Models an overview page's media slot as a closed set of JSON variants, picked by the "mediaType"
 * field: "IMAGE" decodes to Image wrapping an ImageDto, and "PLACEHOLDER" decodes to a variant
 * with no data.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import nl.pellatix.edition.image.data.dto.ImageDto

@Serializable
@JsonClassDiscriminator("mediaType")
sealed class OverviewPageMediaDto {

    @Serializable
    @SerialName("IMAGE")
    data class Image(
        val image: ImageDto,
    ) : OverviewPageMediaDto() {
        companion object
    }

    @Serializable
    @SerialName("PLACEHOLDER")
    data object PlaceholderDto : OverviewPageMediaDto()

    @Serializable
    data object UnknownDto : OverviewPageMediaDto()

    companion object
}
