/*
 * Launches FeedbackActivity with an intent that carries a form id and a toolbar title, then waits
 * on the view tree. A valid id shows a form under the title, and sending it finishes the screen. A
 * blank id fails to load, shows an error toast and finishes the screen as well.
 */
package nl.pellatix.edition.ui.menu.feedback

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    /**
     * The activity reads the "form id" and "toolbar_content" extras; the title is passed as
     * FeedbackToolbarContent.Title.
     */
    private fun open(formId: String): FeedbackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
            .putExtra("form id", formId)
            .putExtra("toolbar_content", FeedbackToolbarContent.Title("Geef feedback"))
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first search that returns the first view of the given type, starting with this view
     * itself, or null when none exists.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    @Test
    fun formLoadsUnderItsTitleAndSendingItClosesTheScreen() {
        val activity = open("form-1")
        val root = activity.window.decorView
        // A Button appearing is taken as the sign that the form has loaded.
        idleUntil { root.find(Button::class.java) != null }
        assertTrue("Geef feedback" in texts(root))

        root.find(EditText::class.java)!!.setText("Mooie app")
        root.find(Button::class.java)!!.performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFormThatFailsToLoadShowsAnErrorAndCloses() {
        // A single space as the form id makes the form fail to load.
        val activity = open(" ")
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The toast is read after the activity has finished, so it must be shown before or while
        // the screen closes.
        assertEquals("Er ging iets mis. Probeer het later opnieuw.", ShadowToast.getTextOfLatestToast())
    }
}
