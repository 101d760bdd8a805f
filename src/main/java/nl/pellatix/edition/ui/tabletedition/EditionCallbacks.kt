/*
 * Contract for a host of the tablet edition view: it handles section, digital paper and menu taps
 * and builds the teaser pager adapter.
 */
package nl.pellatix.edition.ui.tabletedition

import com.facebook.react.ReactInstanceManager

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.Section

interface EditionCallbacks {

    fun onSectionClicked(section: Section?)

    fun onDigitalPaperClicked()

    fun onMenuClicked()

    fun createPagerAdapter(edition: Edition, cachePath: String, reactInstanceManager: ReactInstanceManager): TeaserPagerAdapter
}
