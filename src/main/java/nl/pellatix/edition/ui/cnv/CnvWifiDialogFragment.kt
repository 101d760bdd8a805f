/*
 * Shows an alert dialog with an optional title, a message, a checkbox and one positive button. The
 * texts travel in the arguments set by create, are read into fields in onCreate, and are used to
 * build the AlertDialog in onCreateDialog. Pressing the button reports the checkbox state to the
 * registered CnvWifiDialogCallbacks and then dismisses the dialog.
 */
package nl.pellatix.edition.ui.cnv

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import nl.pellatix.edition.databinding.DialogCnvDataWarningBinding

class CnvWifiDialogFragment : DialogFragment() {
    /**
     * Held only in memory, not in the arguments, so after the fragment is recreated it is null and
     * button presses report nothing until setCallbacks is called again.
     */
    private var callbacks: CnvWifiDialogCallbacks? = null
    private var titleText: CharSequence? = null
    private lateinit var messageText: CharSequence
    private lateinit var checkBoxText: CharSequence
    private lateinit var positiveButtonText: CharSequence

    companion object {
        fun create(
            title: CharSequence?,
            message: CharSequence,
            checkBoxText: CharSequence,
            positiveButtonText: CharSequence
        ): CnvWifiDialogFragment {
            val arguments = Bundle().apply {
                putCharSequence("title", title)
                putCharSequence("message", message)
                putCharSequence("checkbox_text", checkBoxText)
                putCharSequence("positive_button_text", positiveButtonText)
            }
            return CnvWifiDialogFragment().apply {
                this.arguments = arguments
            }
        }
    }

    fun setCallbacks(callbacks: CnvWifiDialogCallbacks?) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // The title may be null, but the message, checkbox and button texts are required. create
        // always stores all four, and onCreateDialog reads these lateinit fields, so the dialog
        // has to be built through create.
        if (arguments != null) {
            titleText = arguments.getCharSequence("title", null)
            messageText = arguments.getCharSequence("message", null)!!
            checkBoxText = arguments.getCharSequence("checkbox_text", null)!!
            positiveButtonText = arguments.getCharSequence("positive_button_text", null)!!
        }
    }

    fun onPositiveButtonClicked(dialog: DialogInterface, isChecked: Boolean) {
        callbacks?.onDialogPositiveButtonPressed(isChecked)
        dialog.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = getActivity()
        val view = DialogCnvDataWarningBinding.inflate(activity!!.layoutInflater)
        // The checkbox lives in the custom view; its state is read only when the positive button
        // is clicked.
        view.checkBoxDialogCnvDataWarningDontRemindAgain.text = checkBoxText

        return AlertDialog.Builder(context)
            .setTitle(titleText)
            .setMessage(messageText)
            .setView(view.root)
            .setPositiveButton(positiveButtonText) { dialog, _ ->
                onPositiveButtonClicked(
                    dialog,
                    view.checkBoxDialogCnvDataWarningDontRemindAgain.isChecked
                )
            }
            .create()
    }
}
