/*
 * Extension properties that scan a column teaser's content for the first element of one subtype
 * and return it cast. They return null when content is null or empty, or when it has no such
 * element. Every read rescans the list, and later elements of the same type are ignored.
 */
@file:JvmName("ColumnTeaserViewDataKt")

package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImageElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement

/**
 * Re-usable extensions for [ColumnTeaserViewData] to pull out specific [ColumnTeaserViewData.content] items.
 */
val ColumnTeaserViewData.titleElement: TeaserTitleElement? get() = this.content?.firstOrNull { it is TeaserTitleElement } as? TeaserTitleElement
/**
 * For content [intro, label A, label B], this returns label A.
 */
val ColumnTeaserViewData.labelElement: TeaserLabelElement? get() = this.content?.firstOrNull { it is TeaserLabelElement } as? TeaserLabelElement
val ColumnTeaserViewData.introElement: TeaserIntroElement? get() = this.content?.firstOrNull { it is TeaserIntroElement } as? TeaserIntroElement
/**
 * An image placed anywhere in the list is still found, because the order of elements does not
 * affect the lookup.
 */
val ColumnTeaserViewData.imageElement: TeaserImageElement? get() = this.content?.firstOrNull { it is TeaserImageElement } as? TeaserImageElement
