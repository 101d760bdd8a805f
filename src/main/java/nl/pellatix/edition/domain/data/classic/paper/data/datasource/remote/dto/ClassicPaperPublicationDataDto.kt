/*
 * kotlinx.serialization shape of the publication JSON. Missing pages or hitBoxLayers decode as
 * empty lists, while publicationDate and each layer id are required.
 */
package nl.pellatix.edition.domain.data.classic.paper.data.datasource.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ClassicPaperPublicationDataDto(
    val publicationDate: String,
    val pages: List<PageDto> = emptyList(),
) {
    @Serializable
    data class PageDto(val hitBoxLayers: List<HitBoxLayerDto> = emptyList())

    @Serializable
    data class HitBoxLayerDto(val id: String)
}
