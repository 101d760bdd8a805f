/*
 * Holds the brand-dependent title settings that PushBoxTitleMapper produces; it is stored as the
 * title of PushBoxViewData.
 */
package nl.pellatix.edition.push.ui.box

import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

data class PushBoxTitleViewData(
    val title: StyleableViewDataString,
    val hasDivider: Boolean,
    val topPadding: ResponsiveDimension,
    val underlineWidth: ResponsiveDimension,
)
