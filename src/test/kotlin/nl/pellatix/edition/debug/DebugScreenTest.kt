/*
 * Renders the developer screen in a Robolectric activity and drives it through the Compose
 * semantics tree. The test polls texts with idleUntil until each tab's content appears and
 * switches tabs by clicking their labels. It fills the deeplink field by invoking its SetText
 * action, then compares what onNavigateEvent collected.
 */
package nl.pellatix.edition.debug

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.roots
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The developer menu's screen: its tabs, the hosts the app talks to, and the shortcuts it hands to
 * its activity to open.
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {

    /**
     * Flattens a node and all its descendants, parent first, so a search can reach nodes at any
     * depth.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    fun theDeveloperMenuShowsItsTabsAndHandsOnAShortcut() {
        val opened = mutableListOf<DebugNavigation>()
        // The activity only hosts the content; setContent replaces whatever it showed with the
        // screen under test.
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Parool) { DebugDeveloperScreen(onCloseClick = {}, onNavigateEvent = { opened += it }) }
        }
        val root = activity.window.decorView
        // Waiting for the Shortcuts label means the first composition has run before the tab
        // labels are checked.
        idleUntil { "Shortcuts" in texts(root) }
        assertTrue(texts(root).containsAll(listOf("Feature toggles", "Environment", "Keys", "LocalStorage", "Consents")))

        click(root, "Environment")
        idleUntil { "Login redirect" in texts(root) }
        assertTrue(texts(root).containsAll(listOf("App", "BFF", "My account")))

        click(root, "Shortcuts")
        idleUntil { "Open Deeplink" in texts(root) }
        // The field is found as the node that accepts SetText and carries the Deeplink URL label;
        // invoking that action enters the URL without a keyboard.
        roots(root).flatMap { it.all() }
            .first { SemanticsActions.SetText in it.config && "Deeplink URL" in it.texts() }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("https://www.example.invalid/page"))
        // Called with no condition, this lets the screen settle so the entered value is in state
        // before the button is clicked.
        idleUntil()
        click(root, "Open Deeplink")
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf(DebugNavigation.Deeplink("https://www.example.invalid/page")), opened)
    }
}
