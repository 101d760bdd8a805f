/*
 * Maps three domain teasers of different kinds through the feed module's view data mapper, renders
 * them with TileTeaserComposeView in a column, and checks the texts shown and the interactions
 * that clicks report. Clicks are located by visible text and recorded in a list, so the expected
 * list pins both order and content, including the tracking map built from TrackingData. The second
 * test renders a branded section header with and without a name and checks that only the named one
 * shows text and reports a FeedClick.
 */
package nl.pellatix.edition.feature.component.teaser.tile

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.model.SectionHeaderViewData
import nl.pellatix.edition.feature.component.model.SectionNavigation
import nl.pellatix.edition.feature.component.teaser.BrandedSectionHeaderView
import nl.pellatix.edition.feed.di.FeedModule
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.teasers.domain.model.teasers.single.BalconyTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.BasicTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.QuoteTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TileTeaserComposeViewTest {

    /**
     * One mapper serves all three teaser kinds; its premium label mapper is the real one.
     */
    private val mapper = FeedModule.provideTeaserViewDataMapper(DpgBrand.Volkskrant, PremiumLabelViewDataMapper())
    /**
     * The clicks report this as the map section_name "Binnenland", section_position 2 and
     * teaser_position 3.
     */
    private val tracking = TrackingData(sectionName = "Binnenland", sectionPosition = 2, teaserPosition = 3)

    @Test
    fun eachTeaserKindShowsItsTitleAndAClickGivesTheTeaser() {
        // The basic teaser's label "Politiek" is expected on screen upper-cased as "POLITIEK".
        val basic = mapper(
            BasicTeaser(
                content = listOf(
                    TeaserLabelElement("Politiek", "Den Haag", null, null, false, "Default", null, null),
                    TeaserTitleElement("Kabinet valt", null, "Default"),
                ),
                paidContent = false, backgroundColor = null, heavyRuler = false, imagePosition = "Left",
                textAlignment = "Left", textPosition = null, hasBackgroundColor = false,
                contentType = Teaser.ContentType.Default, publishedAt = null, readHistory = TeaserReadHistory.Disabled,
                teaserDestination = TeaserDestination.Article("a1"), trackingData = tracking,
            )
        )
        // The balcony teaser is built from positional arguments, and only its title is checked
        // because it is never clicked.
        val balcony = mapper(
            BalconyTeaser("Uit het balkon", null, null, null, Teaser.ContentType.Default, null,
                TeaserReadHistory.Disabled, TeaserDestination.Url("https://example.org"), null)
        )
        // trackingData is null here, which is why the quote's click carries an empty map.
        val quote = mapper(
            QuoteTeaser(
                title = TeaserTitleElement("Een citaat", null, "Default"), intro = null, labels = null, paidContent = false,
                backgroundColor = null, heavyRuler = false, textAlignment = null, textPosition = null, hasBackgroundColor = false,
                contentType = Teaser.ContentType.Default, publishedAt = null, readHistory = TeaserReadHistory.Disabled,
                teaserDestination = TeaserDestination.Article("q1"), trackingData = null,
            )
        )
        // Every tile reports into this one list, so its order is the click order.
        val clicks = mutableListOf<TeaserInteraction>()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Volkskrant) {
                Column {
                    // All three tiles share one click lambda, the default section type and false
                    // for the last flag.
                    listOf(basic, balcony, quote).forEach { TileTeaserComposeView(it, { i -> clicks += i }, SectionType.DEFAULT, false) }
                }
            }
        }
        // With no condition given, this only waits for the composition to settle.
        idleUntil()

        // Joining with "|" allows substring checks on texts that sit inside larger text nodes.
        val shown = texts(activity.window.decorView).joinToString("|")
        listOf("Kabinet valt", "POLITIEK", "Uit het balkon", "Een citaat").forEach { assertTrue("$it in $shown", it in shown) }

        // Only two clicks are made, so the balcony teaser must report nothing.
        click(activity.window.decorView, "Kabinet valt")
        click(activity.window.decorView, "Een citaat")
        // Each TeaserClick holds the mapped view data instance that was passed in, compared with
        // equals.
        assertEquals(
            listOf(
                TeaserInteraction.TeaserClick(basic, mapOf("section_name" to "Binnenland", "section_position" to 2, "teaser_position" to 3)),
                TeaserInteraction.TeaserClick(quote, emptyMap()),
            ),
            clicks,
        )
    }

    @Test
    fun aSectionHeaderOpensItsSectionAndWithoutANameShowsNoTitle() {
        val clicks = mutableListOf<TeaserInteraction>()
        // The header's navigation target, expected back unchanged in the FeedClick.
        val navigation = SectionNavigation.Overview("/sport")

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Trouw) {
                Column {
                    // A named header with navigation, tracking and a click handler that records
                    // into the list.
                    BrandedSectionHeaderView(androidx.compose.ui.Modifier, SectionHeaderViewData("Sport", null, navigation, tracking)) { clicks += it }
                    // All fields and the click handler are null; this header must render no text.
                    BrandedSectionHeaderView(androidx.compose.ui.Modifier, SectionHeaderViewData(null, null, null, null), null)
                }
            }
        }
        idleUntil()

        // Exactly one text means the nameless header added nothing to the screen.
        assertEquals(listOf("Sport"), texts(activity.window.decorView))
        click(activity.window.decorView, "Sport")
        // The FeedClick repeats the header's name and navigation with the same tracking map as the
        // teasers.
        assertEquals(
            listOf(TeaserInteraction.FeedClick("Sport", navigation, mapOf("section_name" to "Binnenland", "section_position" to 2, "teaser_position" to 3))),
            clicks,
        )
    }
}
