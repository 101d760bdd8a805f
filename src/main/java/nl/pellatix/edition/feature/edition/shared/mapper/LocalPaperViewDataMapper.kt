package nl.pellatix.edition.feature.edition.shared.mapper

import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaper
import nl.pellatix.edition.feature.edition.shared.model.PaperCoverStyleViewData
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.foundation.date.DateTimeUtil

class LocalPaperViewDataMapper(
    private val paperTitleMapper: PaperTitleMapper,
) {
    operator fun invoke(item: ClassicPaper): PaperViewData.LocalContent =
        PaperViewData.LocalContent(
            id = item.id,
            localImagePath = item.coverUri.toString(),
            coverStyle = PaperCoverStyleViewData.default,
            formattedDate = DateTimeUtil.toDayInMonthAndYear(item.date),
            date = paperTitleMapper.invoke(item.date),
        )
}
