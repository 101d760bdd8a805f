package nl.pellatix.edition.overview.presentation.blocks.liveblog

import androidx.compose.ui.graphics.Shape
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

/**
 * One moment on a live blog's timeline: its title, its time (none for the read-more hint) and the
 * brand's marker shape.
 */
data class OverviewLiveBlogMomentViewData(
    val title: StyleableViewDataString,
    val date: StyleableViewDataString?,
    val markerShape: Shape,
)
