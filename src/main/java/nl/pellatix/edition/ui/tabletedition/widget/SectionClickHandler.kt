/*
 * Callback that receives the section behind a tapped navigation button.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import nl.pellatix.edition.domain.editionviewer.Section

interface SectionClickHandler {
    fun onSectionClicked(section: Section)
}
