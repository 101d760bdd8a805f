/*
 * Holds the display data for a column-style teaser. It pairs raw styling values, mostly nullable
 * strings, with an untyped list of domain teaser elements and premium label data. It also supplies
 * the read history, destination and tracking data that the TeaserViewData base requires. Because
 * it is a data class, instances compare by value and can be changed through copy.
 */
package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.element.AbstractTeaserElement
import nl.pellatix.edition.teasers.domain.model.teasers.extra.DirectionalAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData

/**
 * Content holds domain elements rather than view data, in mixed order. Callers pick parts out by
 * type through the extension properties in ColumnTeaserViewDataKt.
 */
data class ColumnTeaserViewData(
    val backgroundColor: String?,
    val content: List<AbstractTeaserElement>?,
    val heavyRuler: Boolean,
    val imagePosition: String?,
    val premiumLabelViewData: PremiumLabelViewData,
    val textAlignment: String?,
    val textPosition: DirectionalAlignment?,
    val contentType: Teaser.ContentType,
    val publishedAt: String?,
    val teaserBorder: TeaserBorder,
    val hasBackgroundColor: Boolean,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingViewData: TeaserTrackingViewData?,
) : TeaserViewData()
