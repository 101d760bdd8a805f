/*
 * Converts domain section items into screen view data: a fixed header plus one mapped entry per
 * item, kept in input order.
 */
package nl.pellatix.edition.feature.sections.mapper

import nl.pellatix.edition.feature.sections.model.SectionHeaderViewData
import nl.pellatix.edition.feature.sections.model.SectionsViewData
import nl.pellatix.edition.sections.R
import nl.pellatix.edition.sections.domain.model.SectionItem

class SectionsViewDataMapper(
    private val sectionItemViewDataMapper: SectionItemViewDataMapper,
    private val sectionHeaderViewDataMapper: SectionHeaderViewDataMapper,
) {

    operator fun invoke(items: List<SectionItem>): SectionsViewData {
        return SectionsViewData(
            headerViewData = sectionHeaderViewDataMapper(R.string.SectionList_header_rubrics),
            sections = items.map { sectionItemViewDataMapper(it) },
        )
    }

}
