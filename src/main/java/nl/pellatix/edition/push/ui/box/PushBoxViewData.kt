/*
 * Bundles everything needed to render a visible push box; PushBoxViewDataMapper builds it only
 * when at least one item remains.
 */
package nl.pellatix.edition.push.ui.box

import nl.pellatix.edition.ui.components.system.StyleableViewDataString

data class PushBoxViewData(
    val title: PushBoxTitleViewData,
    val description: StyleableViewDataString,
    val linkViewState: PushBoxLinkViewState,
    val drawBrackets: Boolean,
    val items: List<PushBoxItemViewData>,
)
