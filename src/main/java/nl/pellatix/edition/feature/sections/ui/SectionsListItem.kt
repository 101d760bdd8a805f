/*
 * Renders the section list as a single lazy-list item: a width-restricted column with the header
 * on top and one row per section below it.
 */
package nl.pellatix.edition.feature.sections.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.feature.sections.model.SectionViewData
import nl.pellatix.edition.feature.sections.model.SectionsViewState
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth

@Composable
fun LazyItemScope.SectionsListItem(
    sectionsViewState: SectionsViewState,
    onSectionClick: (SectionViewData) -> Unit,
) {
    // The cast throws ClassCastException for any state other than Success, so callers must emit
    // this item only for a successful state.
    val sectionsViewState = sectionsViewState as SectionsViewState.Success
    Column(
        modifier = Modifier.restrictedContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader(data = sectionsViewState.sections.headerViewData)
        // Sections render in list order; an empty list leaves only the header.
        sectionsViewState.sections.sections.forEach {
            SectionItem(
                sectionViewData = it,
                0,
                openSection = onSectionClick,
            )
        }
    }
}
