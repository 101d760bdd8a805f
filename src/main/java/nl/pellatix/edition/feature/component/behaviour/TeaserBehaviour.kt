/*
 * Turns teaser clicks into TeaserClick interactions, and flattens the tracking data of teasers and
 * section headers into the plain map sent with a click.
 */
package nl.pellatix.edition.feature.component.behaviour

import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.model.SectionHeaderViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.toTrackingViewData

/**
 * Reports a click on [teaser], with its tracking values.
 */
fun teaserClicked(teaser: TeaserViewData, onInteraction: (TeaserInteraction) -> Unit) =
    teaser.teaserClicked(onInteraction)

/**
 * The JVM name keeps this extension from clashing with the top-level teaserClicked, which compiles
 * to the same parameter list.
 */
@JvmName("reportTeaserClick")
fun TeaserViewData.teaserClicked(onInteraction: (TeaserInteraction) -> Unit) =
    onInteraction(TeaserInteraction.TeaserClick(this, toTrackingInfo()))

/**
 * A teaser without tracking view data gives an empty map, not null.
 */
fun TeaserViewData.toTrackingInfo(): Map<String, Any> = trackingViewData?.data.orEmpty()

/**
 * Goes through toTrackingViewData, so a header sends the same keys a teaser does, such as
 * section_name.
 */
fun SectionHeaderViewData.toTrackingInfo(): Map<String, Any> = trackingData?.toTrackingViewData()?.data.orEmpty()
