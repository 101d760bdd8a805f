/*
 * Renders FeedTopBar in a bare Compose activity under Robolectric and checks which controls each
 * toolbar variant offers. Each call to show builds and sets up a fresh activity, composes the bar
 * inside AppTheme, idles, and hands back the decor view for the text and click helpers. Both
 * listeners append to the shared clicks list, so a test reads what was pressed, and in what order,
 * from that one list.
 */
package nl.pellatix.edition.ui.feed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import nl.pellatix.edition.ui.components.system.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedTopBarTest {

    /**
     * Shared by every bar shown in a test. The menu listener adds the string "menu" and the
     * navigation listener adds the item it receives, so assertions compare whole lists.
     */
    private val clicks = mutableListOf<Any>()

    private fun show(title: String?, navigation: ToolbarViewData.ToolbarNavigation) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent {
                AppTheme(brand = DpgBrand.Volkskrant) {
                    FeedTopBar(
                        title = title,
                        toolbarProfile = ToolbarViewData.ToolbarAction.Profile.ProfileGuest,
                        navigation = navigation,
                        onNavigationClickListener = { clicks += it },
                        onMenuClickListener = { clicks += "menu" },
                    )
                }
            }
            // Idles before the view is returned, so the helpers see the composed texts.
            idleUntil()
        }.window.decorView

    @Test
    fun theLogoBarOffersTheProfileMenuAndATitledSubpageOnlyGoesBack() {
        // With no title and no navigation, the bar shows "Profiel". Clicking it reaches only the
        // menu listener, which is why the list below holds a single "menu".
        click(show(title = null, navigation = ToolbarViewData.ToolbarNavigation.None), "Profiel")
        assertEquals(listOf<Any>("menu"), clicks)

        val subpage = show(title = "Sport", navigation = ToolbarViewData.ToolbarNavigation.Back)
        assertTrue("Sport" in texts(subpage))
        // A titled bar with back navigation carries its title but has no "Profiel" entry, even
        // though a guest profile is still passed in.
        assertFalse("Profiel" in texts(subpage))
    }
}
