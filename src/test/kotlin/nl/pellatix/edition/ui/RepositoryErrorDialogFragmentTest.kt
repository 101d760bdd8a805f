/*
 * Shows RepositoryErrorDialogFragment on a Robolectric activity and checks that its buttons reach
 * the activity through ErrorHandlerDialogCallbacks. The show helper commits the fragment, idles
 * the main looper so the dialog appears, then takes the newest dialog Robolectric recorded. The
 * test clicks one button on each of two dialogs and compares the activity's recorded presses.
 */
package nl.pellatix.edition.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RepositoryErrorDialogFragmentTest {

    /**
     * Records each callback as a string, so one list assertion checks the order and arguments of
     * every press, including the negative button's intent action.
     */
    class CallbackActivity : AppCompatActivity(), ErrorHandlerDialogCallbacks {
        val presses = mutableListOf<String>()
        override fun onDialogPositiveButtonPressed(dialogId: Int) { presses += "retry $dialogId" }
        override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) { presses += "close $dialogId ${action?.action}" }
    }

    private fun show(activity: CallbackActivity, id: Int, retry: Boolean): AlertDialog {
        RepositoryErrorDialogFragment.create(id, null, "Error", "No connection", "Close", Intent("back"), retry, "Retry", true)
            .show(activity.supportFragmentManager, "error$id")
        // Without idling, the show transaction is still queued and getLatestDialog would return no
        // dialog or an earlier one.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun `the dialog shows the message and hands both buttons to the activity`() {
        val activity = Robolectric.buildActivity(CallbackActivity::class.java).setup().get()

        val first = show(activity, 1, retry = true)
        assertEquals("No connection", shadowOf(first).message)
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isShowing)

        val second = show(activity, 2, retry = false)
        // With retry false the positive button may exist but not be visible, so an invisible
        // button is mapped to null before the check.
        assertNull(second.getButton(DialogInterface.BUTTON_POSITIVE).takeIf { it.visibility == android.view.View.VISIBLE })
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The first dialog's retry gives "retry 1"; the second's close carries the Intent("back")
        // passed to create, so its action prints as "back".
        assertEquals(listOf("retry 1", "close 2 back"), activity.presses)
    }
}
