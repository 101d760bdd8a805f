/*
 * Gives PdfView a temporary file that holds plain text instead of a PDF. It waits until any text
 * is laid out, then expects the error message to be the only text on screen.
 */
package nl.pellatix.edition.feature.component.pdfviewer.presentation.ui

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import java.io.File
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A paper that can't be read shows the error overlay instead of pages. */
@RunWith(RobolectricTestRunner::class)
class PdfViewTest {

    @Test
    fun anUnreadablePaperShowsTheErrorOverlay() {
        // createTempFile picks a unique name in the temp directory; only the suffix says PDF.
        val broken = File.createTempFile("paper", ".pdf").apply { writeText("no pdf") }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PdfView(
                cnvLocalPath = Uri.fromFile(broken),
                backgroundColor = Color.White,
                overViewBackgroundColor = Color.White,
                overViewForegroundColor = Color.Black,
                onPdfAction = {},
                pdfActionsRequested = false,
            )
        }

        // The error shows only after the file has been tried, so the test waits for any text
        // before checking.
        idleUntil { texts(activity.window.decorView).isNotEmpty() }
        // An exact one-element list also rules out any page content shown next to the error.
        assertEquals(listOf("De krant kon niet worden geopend."), texts(activity.window.decorView))
    }
}
