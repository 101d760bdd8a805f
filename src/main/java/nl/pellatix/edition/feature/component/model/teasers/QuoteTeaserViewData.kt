/*
 * Holds, as an immutable data class, what a quote-style teaser needs to render: layout and
 * alignment choices, label, title and intro elements, premium label, content type, publish time
 * and border, plus the read history, destination and optional tracking data overridden from
 * TeaserViewData.
 */
package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.teasers.domain.model.teasers.extra.DirectionalAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData

/**
 * Equality, hashing and copy come from the data class; hasBackgroundColor is a separate flag and
 * is not derived from backgroundColor here.
 */
data class QuoteTeaserViewData(
    val backgroundColor: String?,
    val heavyRuler: Boolean,
    val textPosition: DirectionalAlignment?,
    val textAlignment: String?,
    val premiumLabelViewData: PremiumLabelViewData,
    val labels: TeaserLabelElement?,
    val title: TeaserTitleElement?,
    val intro: TeaserIntroElement?,
    val contentType: Teaser.ContentType,
    val publishedAt: String?,
    val teaserBorder: TeaserBorder,
    val hasBackgroundColor: Boolean,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingViewData: TeaserTrackingViewData?
) : TeaserViewData()
