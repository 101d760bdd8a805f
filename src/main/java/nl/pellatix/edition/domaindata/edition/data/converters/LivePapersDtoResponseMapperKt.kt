/*
 * Extension functions turn archive paper DTOs into domain models. The optional classic edition is
 * split into a cover image, a type and an id, and unknown type strings default to News.
 */
@file:JvmName("LivePapersDtoResponseMapperKt")

package nl.pellatix.edition.domaindata.edition.data.converters

import nl.pellatix.edition.domaindata.edition.data.datasource.dto.ArchiveClassicPaperDto
import nl.pellatix.edition.domaindata.edition.data.datasource.dto.ArchivePaperDto
import nl.pellatix.edition.domaindata.edition.domain.model.ArchivePaper
import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperAkamaiImage
import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperType

/**
 * When classic is null, the image, type and id fields are all null, but digitalPaperId is always
 * read from digital.
 */
internal fun ArchivePaperDto.toModel(): ArchivePaper {
    return ArchivePaper(
        date = this.date,
        title = this.title,
        classicPaperAkamaiImage = this.classic?.toAkamaiImageModel(),
        classicPaperType = this.classic?.type?.toArchiveClassicPaperType(),
        classicPaperId = this.classic?.id,
        digitalPaperId = this.digital.id,
    )
}

/**
 * The cover id and original width and height are copied unchanged.
 */
internal fun ArchiveClassicPaperDto.toAkamaiImageModel(): ClassicPaperAkamaiImage {
    return ClassicPaperAkamaiImage(
        id = this.coverImageId,
        originalWidth = this.coverOriginalWidth,
        originalHeight = this.coverOriginalHeight
    )
}

// Unknown types fall back to News.
internal fun String.toArchiveClassicPaperType(): ClassicPaperType {
    // Matching is exact and case-sensitive, so a lowercase "magazine" falls through to the return
    // below.
    when(this) {
        "NEWS" -> return ClassicPaperType.News
        "MAGAZINE" -> return ClassicPaperType.Magazine
    }
    return ClassicPaperType.News
}
