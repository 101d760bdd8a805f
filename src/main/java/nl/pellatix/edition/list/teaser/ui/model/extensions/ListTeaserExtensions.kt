/*
 * Maps a domain list teaser to view data. The style is translated one to one, and each item's
 * numbered flag is set from that style.
 */
package nl.pellatix.edition.list.teaser.ui.model.extensions

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserStyle

/**
 * A list of teasers ready to show; the items of a numbered list carry their numbers.
 */
fun ListTeaser.toViewData(brand: DpgBrand): ListTeaserViewData {
    // This when is an expression and must be exhaustive, so a new domain style fails to compile
    // until it is mapped here.
    val style = when (style) {
        ListTeaserStyle.Thumbnail -> ListTeaserViewData.Style.Thumbnail
        ListTeaserStyle.Numbered -> ListTeaserViewData.Style.Numbered
        ListTeaserStyle.Timeline -> ListTeaserViewData.Style.Timeline
    }
    return ListTeaserViewData(
        items = items.toViewData(brand).map { it.copy(isNumbered = style == ListTeaserViewData.Style.Numbered) },
        hasMoreTeasers = hasMoreTeasers,
        lastTeaserNumber = lastTeaserNumber,
        style = style,
    )
}
