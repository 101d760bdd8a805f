/*
 * Holds an item's aligned text: a required title, with optional label, sub-label and intro.
 */
package nl.pellatix.edition.overview.domain.model.content

public data class OverviewPageText(
    val alignment: TextAlignment,
    val label: String?,
    val subLabel: String?,
    val title: String,
    val intro: String?,
)
