/*
 * Shows a ViewModelError reaching the user as an AlertDialog in a test activity. One test wraps a
 * network timeout in RepositoryException, resolves it twice with the same dialog id, and expects
 * one dialog fragment with the no-internet text and one analytics event. The other builds a
 * resolver straight from texts and checks its title, message and hidden retry button.
 */
package nl.pellatix.edition.viewmodel

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.handlerOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ViewModelErrorTest {

    /** The error texts come through AndroidResourceProvider, which keeps the first test's resources otherwise. */
    @After
    fun forgetResources() = AndroidResourceProvider.clearInstance()

    /**
     * The button callbacks do nothing, so the dialog can call back into its activity without
     * affecting the assertions.
     */
    class HostActivity : AppCompatActivity(), ErrorHandlerDialogCallbacks {
        override fun onDialogPositiveButtonPressed(dialogId: Int) = Unit
        override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) = Unit
    }

    @Test
    fun `an error is shown once as a tracked dialog with its mapped texts`() {
        // Analytics events collect in OlderDiForTests.events; clearing it first makes the expected
        // count of one belong to this test alone.
        OlderDiForTests.registerAnalytics()
        OlderDiForTests.events.clear()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val error = ViewModelError(RepositoryException.of(NetworkApiException.TimeoutException(null)))

        // Both calls use dialog id 5 before the looper runs; the assertions expect a single
        // fragment and a single event from them.
        error.handlerOf(activity).resolveError(5)
        error.handlerOf(activity).resolveError(5)
        // The fragment transaction is posted to the main looper, so the dialog exists only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.supportFragmentManager.fragments.size)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.Loader_error_noInternet), shadowOf(dialog).message)
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.isNotEmpty())
        assertEquals(1, OlderDiForTests.events.size)
    }

    @Test
    fun `a resolver built from texts shows those texts, without a retry button when its text is blank`() {
        OlderDiForTests.registerAnalytics()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        // The message and title are the first two texts; the blank " " third text is the retry
        // text that, per the test's name, leaves the retry button out.
        ViewModelError.dialogResolverForActivity(activity, "Geen teams", "Let op", " ", "Sluiten", false).resolveError(1)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Geen teams", shadowOf(dialog).message)
        assertEquals("Let op", shadowOf(dialog).title)
        // The positive button is still there but GONE, so visibility is checked rather than
        // absence.
        assertEquals(android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).visibility)
    }
}
