/*
 * Lets a search result row report a click on its teaser.
 */
package nl.pellatix.edition.ui.search

import nl.pellatix.edition.domain.eom.SlimTeaser

interface SearchCallbacks {
    fun onTeaserSelected(teaser: SlimTeaser)
}
