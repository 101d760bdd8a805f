package nl.pellatix.edition.feature.edition.digitalpaper.model

import nl.pellatix.edition.domaindata.edition.domain.model.DigitalPaperTrackingInfo
import nl.pellatix.edition.feature.component.model.SectionHeaderViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

/** The digital paper tab: loading, the paper, or a failure (which shows nothing). */
sealed class DigitalPaperStateViewData {
    data object Loading : DigitalPaperStateViewData()
    data class Success(val digitalPaper: DigitalPaperViewData) : DigitalPaperStateViewData()
    data object Error : DigitalPaperStateViewData()
}

data class DigitalPaperViewData(
    val id: String,
    val sections: List<DigitalPaperSectionViewData>,
    val trackingInfo: DigitalPaperTrackingInfo,
)

/** A section: its header and one row of tiles. */
data class DigitalPaperSectionViewData(
    val title: String,
    val tiles: List<DigitalPaperTileViewData>,
    val trackingData: TrackingData,
)

/** The section's title over its row; a digital paper section leads nowhere of its own. */
fun DigitalPaperSectionViewData.toSectionHeaderViewData() = SectionHeaderViewData(
    name = title,
    fontStyle = null,
    navigation = null,
    trackingData = trackingData,
)

sealed class DigitalPaperTileViewData

data class DigitalPaperTeaserTileViewData(val teaser: TeaserViewData) : DigitalPaperTileViewData()

/** A tile of a kind the digital paper does not show (advertisement, push box, teaser group). */
data object DigitalPaperOtherTileViewData : DigitalPaperTileViewData()
