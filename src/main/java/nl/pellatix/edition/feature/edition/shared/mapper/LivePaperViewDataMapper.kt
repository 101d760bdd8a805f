/*
 * Turns an ArchivePaper into live-content view data by delegating the title, cover image and
 * disclaimer to injected mappers and formatting the date itself. The paper's date feeds both the
 * formatted date and the title, and its title feeds both the title mapper and the image slug.
 */
package nl.pellatix.edition.feature.edition.shared.mapper

import nl.pellatix.edition.domaindata.edition.domain.model.ArchivePaper
import nl.pellatix.edition.feature.edition.shared.model.PaperCoverStyleViewData
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.foundation.date.DateTimeUtil

class LivePaperViewDataMapper(
    private val paperTitleMapper: PaperTitleMapper,
    private val classicPaperAkamaiImageViewDataMapper: ClassicPaperAkamaiImageViewDataMapper,
    private val classicPaperDisclaimerMapper: ClassicPaperDisclaimerMapper,
) {
    operator fun invoke(item: ArchivePaper): PaperViewData.LiveContent {
        // Cover image view data exists only when the archive paper has an image and stays null
        // otherwise. The item title is passed here only to build the slug.
        val classicPaperAkamaiImage = item.classicPaperAkamaiImage?.let { classicPaperAkamaiImage ->
            classicPaperAkamaiImageViewDataMapper.invoke(classicPaperAkamaiImage, item.title)
        }
        // Cover style is always the default and the content description is left null. Both paper
        // ids are copied unchanged.
        return PaperViewData.LiveContent(
            classicPaperId = item.classicPaperId,
            classicPaperAkamaiImageViewData = classicPaperAkamaiImage,
            coverStyle = PaperCoverStyleViewData.default,
            dateFormatted = DateTimeUtil.toDayInMonthAndYear(item.date),
            coverContentDescription = null,
            title = paperTitleMapper.invoke(item.date, item.title),
            classicPaperDisclaimer = classicPaperDisclaimerMapper.invoke(item.classicPaperType),
            digitalPaperId = item.digitalPaperId
        )
    }
}
