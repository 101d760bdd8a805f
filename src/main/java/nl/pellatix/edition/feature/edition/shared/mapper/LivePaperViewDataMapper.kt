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
        // Stays null when the paper has no image. The paper title feeds the image's SEO slug.
        val classicPaperAkamaiImage = item.classicPaperAkamaiImage?.let { classicPaperAkamaiImage ->
            classicPaperAkamaiImageViewDataMapper.invoke(classicPaperAkamaiImage, item.title)
        }
        return PaperViewData.LiveContent(
            id = item.classicPaperId,
            classicPaperAkamaiImage = classicPaperAkamaiImage,
            coverStyle = PaperCoverStyleViewData.default,
            formattedDate = DateTimeUtil.toDayInMonthAndYear(item.date),
            title = null,
            date = paperTitleMapper.invoke(item.date, item.title),
            disclaimer = classicPaperDisclaimerMapper.invoke(item.classicPaperType),
            paperId = item.digitalPaperId
        )
    }
}
