package nl.pellatix.edition.feature.sections.ui

import androidx.compose.runtime.Composable
import nl.pellatix.ui.widget.genericviews.LongList

/**
 * Shown while the sections load: the shimmering placeholder of a long list.
 */
@Composable
internal fun SectionsLoadingAnimation() {
    LongList()
}
