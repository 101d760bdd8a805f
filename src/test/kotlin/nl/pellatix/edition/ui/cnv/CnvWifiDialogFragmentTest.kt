/*
 * Shows the mobile-data warning dialog in a bare activity, ticks its checkbox and presses
 * continue, expecting one callback with true and the dialog closed.
 */
package nl.pellatix.edition.ui.cnv

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import be.pellatix.android.news.mobilepa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CnvWifiDialogFragmentTest {

    @Test
    fun `the data warning shows its texts and reports the checkbox on continue`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        // The four strings are the dialog texts: title, message, checkbox label and the continue
        // button label.
        val fragment = CnvWifiDialogFragment.create("Mobiele data", "De krant is groot", "Niet meer vragen", "Doorgaan")
        // The callback is set before the dialog is shown; answers records every value it receives.
        fragment.setCallbacks(object : CnvWifiDialogCallbacks {
            override fun onDialogPositiveButtonPressed(isChecked: Boolean) {
                answers += isChecked
            }
        })
        fragment.show(activity.supportFragmentManager, "wifi")
        // Runs the show transaction at once, so the dialog exists before it is read.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        val dialog = fragment.dialog as AlertDialog
        val checkBox = dialog.findViewById<CheckBox>(R.id.checkBox_dialogCnvDataWarning_dontRemindAgain)!!
        assertEquals("Niet meer vragen", checkBox.text.toString())
        // The box starts unticked, so one click ticks it and continue reports true.
        checkBox.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), answers)
        assertFalse(dialog.isShowing)
    }
}
