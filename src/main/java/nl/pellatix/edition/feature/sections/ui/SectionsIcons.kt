/*
 * Gathers the drawable resource ids for the section icons and the open-section chevron in one
 * place, so callers refer to them by name.
 */
package nl.pellatix.edition.feature.sections.ui

import nl.pellatix.edition.sections.R

object SectionsIcons {
    val puzzles = R.drawable.ic_rubriek_puzzles
    val bookmarking = R.drawable.ic_rubriek_bookmarking
    val edition = R.drawable.ic_rubriek_edition
    val newsletter = R.drawable.ic_rubriek_newsletter
    val video = R.drawable.ic_rubriek_video
    val about_vk = R.drawable.ic_rubriek_about_vk
    val cooking = R.drawable.ic_rubriek_cook
    val open_section = R.drawable.chevron_right_thin
    val memorials = R.drawable.ic_rubriek_memorials
}
