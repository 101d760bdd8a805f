package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

/**
 * View data of one teaser; each kind has its own view.
 */
sealed class TeaserViewData {
    abstract val readHistory: TeaserReadHistory
    abstract val teaserDestination: TeaserDestination
    abstract val trackingViewData: TeaserTrackingViewData?
}

/**
 * What a teaser click reports: the teaser's one-based place in its section (0 when unknown) and the
 * tracking values sent with the click.
 */
data class TeaserTrackingViewData(
    val teaserPosition: Int,
    val data: Map<String, Any>,
)

fun TrackingData.toTrackingViewData(): TeaserTrackingViewData = TeaserTrackingViewData(
    teaserPosition = listTeasterIndex ?: teaserPosition ?: 0,
    data = listOfNotNull(
        sectionName?.let { "section_name" to it },
        sectionPosition?.let { "section_position" to it },
        (listTeasterIndex ?: teaserPosition)?.let { "teaser_position" to it },
        fromMediaBrandId?.let { "from_media_brand_id" to it },
    ).toMap(),
)

@JvmName("toNullableTrackingViewData")
fun toTrackingViewData(trackingData: TrackingData?): TeaserTrackingViewData? = trackingData?.toTrackingViewData()
