/*
 * Pairs the section list header with the mapped section entries shown below it.
 */
package nl.pellatix.edition.feature.sections.model

data class SectionsViewData(
    val headerViewData: SectionHeaderViewData,
    val sections: List<SectionViewData>,
)
