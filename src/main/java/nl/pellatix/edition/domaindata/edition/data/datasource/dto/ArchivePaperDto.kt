package nl.pellatix.edition.domaindata.edition.data.datasource.dto

import kotlinx.serialization.Serializable

/**
 * A paper of the archive: its digital edition, and its classic (print) edition when there is one.
 */
@Serializable
data class ArchivePaperDto(
    val date: String,
    val title: String? = null,
    val classic: ArchiveClassicPaperDto? = null,
    val digital: ArchiveDigitalPaperDto,
)

@Serializable
data class ArchiveClassicPaperDto(
    val id: String,
    val type: String? = null,
    val coverImageId: String,
    val coverOriginalWidth: Int,
    val coverOriginalHeight: Int,
)

@Serializable
data class ArchiveDigitalPaperDto(val id: String)
