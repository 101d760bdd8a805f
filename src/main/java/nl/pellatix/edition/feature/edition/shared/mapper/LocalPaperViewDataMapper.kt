/*
 * Maps a locally stored ClassicPaper to local-content view data.
 */
package nl.pellatix.edition.feature.edition.shared.mapper

import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaper
import nl.pellatix.edition.feature.edition.shared.model.PaperCoverStyleViewData
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.foundation.date.DateTimeUtil

class LocalPaperViewDataMapper(
    private val paperTitleMapper: PaperTitleMapper,
) {
    /**
     * Unlike the live mapper, this builds the title from the date alone, refers to the cover by
     * its URI string instead of image view data, and sets no disclaimer.
     */
    operator fun invoke(item: ClassicPaper): PaperViewData.LocalContent =
        PaperViewData.LocalContent(
            classicPaperId = item.id,
            coverLocation = item.coverUri.toString(),
            coverStyle = PaperCoverStyleViewData.default,
            dateFormatted = DateTimeUtil.toDayInMonthAndYear(item.date),
            title = paperTitleMapper.invoke(item.date),
            coverContentDescription = null,
            classicPaperDisclaimer = null,
        )
}
