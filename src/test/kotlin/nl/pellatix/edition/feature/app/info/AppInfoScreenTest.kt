/*
 * Hosts the app info screen in a bare ComponentActivity and drives it through its Compose
 * semantics tree rather than a compose test rule. It finds the compose root below the decor view,
 * collects texts and click actions in depth-first order, and invokes those actions directly. The
 * click indexes depend on that order, so if the screen reorders its buttons, each index hits a
 * different one. Share events and back presses go into a local list and a counter.
 */
package nl.pellatix.edition.feature.app.info

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.ui.components.system.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppInfoScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun showsTheAppInfoCopiesAValueSharesAllAndGoesBack() {
        // Each share event the screen emits is kept here, so the test can require exactly one.
        val shared = mutableListOf<AppInfoShareEvent>()
        var backs = 0
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            AppTheme(brand = DpgBrand.Volkskrant) {
                // The view model is built from the application, so the version and device values
                // are whatever the Robolectric environment reports.
                AppInfoScreen(model = AppInfoViewModel(app), onBackButtonClick = { backs++ }, onShareButtonClick = { shared += it })
            }
        }
        // Idling the main looper lets the first composition and layout run before the semantics
        // tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView.rootForTest()
        // The unmerged tree is walked, so each text node is collected on its own instead of merged
        // into its clickable parent.
        val texts = collect(root) { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.containsAll(listOf("App info", "App version", "Android version", "Device", "User id")))
        // the manifest's version name and code
        assertTrue(texts.toString(), "7.22.0 (23130107)" in texts)

        // Clickable in order: one copy button a row, then the toolbar's back and share.
        val clicks = collect(root) { listOfNotNull(it.config.getOrNull(SemanticsActions.OnClick)) }
        // Indexes 0 to 3 are the four row copy buttons, 4 is back and 5 is share.
        assertEquals(4 + 2, clicks.size)
        // Index 2 is the third row's copy button, the Device row, so the clipboard should then
        // hold manufacturer and model.
        clicks[2].action!!.invoke()
        // Idling again lets the click's effects run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("${Build.MANUFACTURER} ${Build.MODEL}", clipboard.primaryClip!!.getItemAt(0).text)

        // single() fails unless the share click produced exactly one event.
        clicks[5].action!!.invoke()
        // The message is resolved with the app resources, and the check needs the Device line to
        // be followed directly by the User id line.
        val message = (shared.single() as ShareEvent.ViewData).shareMessage(app.resources)
        assertTrue(message, message.contains("Device: ${Build.MANUFACTURER} ${Build.MODEL}\nUser id: "))
        // Index 4 is the toolbar's back button; one click must add exactly one to the counter.
        clicks[4].action!!.invoke()
        assertEquals(1, backs)
        // Destroying the activity ends the composition so it does not outlive the test.
        controller.destroy()
    }

    /**
     * The decor view is not itself a compose root. Each child is searched in order, and a subtree
     * without a root throws, which runCatching turns into null. firstNotNullOf throws if no child
     * yields a root.
     */
    private fun View.rootForTest(): RootForTest = when (this) {
        is RootForTest -> this
        is ViewGroup -> (0 until childCount).firstNotNullOf { runCatching { getChildAt(it).rootForTest() }.getOrNull() }
        else -> error("no compose root")
    }

    /**
     * Collects pick's results from the whole tree, so callers can gather texts or click actions
     * with one walker.
     */
    private fun <T> collect(root: RootForTest, pick: (SemanticsNode) -> List<T>): List<T> {
        // Pre-order: a node's own results come before those of its children, and children are
        // visited in order, which fixes the click indexes.
        fun walk(node: SemanticsNode): List<T> = pick(node) + node.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }
}
