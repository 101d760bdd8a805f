/*
 * Holds what is needed to render a titled group of list teasers, with an optional subtitle and a
 * divider placement.
 */
package nl.pellatix.edition.list.teaser.ui.model

import nl.pellatix.edition.ui.components.system.StyleableViewDataString

data class GroupListTeaserViewData(
    val title: StyleableViewDataString,
    val subtitle: StyleableViewDataString?,
    val titleDivider: TitleDivider,
    val items: List<ListTeaserItemViewData>,
) {
    /**
     * Sealed, so a when over its four objects needs no else branch.
     */
    sealed class TitleDivider {
        data object Above : TitleDivider()
        data object Below : TitleDivider()
        data object Around : TitleDivider()
        data object None : TitleDivider()
    }
}
