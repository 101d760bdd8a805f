/*
 * Shows a modal alert for a repository error, with a message, a negative button and an optional
 * positive button, and reports presses to the parent fragment or hosting activity. create packs
 * every setting into the fragment arguments, and onCreate resolves the callbacks and unpacks those
 * arguments into fields. onCreateDialog then reads the fields to build the AlertDialog, so the
 * arguments must be set before the fragment is created. Each press passes the dialog id to the
 * callbacks before dismissing, letting one host tell several dialogs apart.
 */
package nl.pellatix.edition.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newDialogMessageEvent
import nl.pellatix.edition.domain.analytics.events.DialogMessageCategory

class RepositoryErrorDialogFragment : DialogFragment() {

    private lateinit var callbacks: ErrorHandlerDialogCallbacks
    /**
     * Stays -1 when the fragment has no arguments.
     */
    private var dialogId: Int = -1
    private var titleText: CharSequence? = null
    /**
     * Must be filled by onCreate from the arguments before onCreateDialog reads it.
     */
    private lateinit var messageText: CharSequence
    private lateinit var negativeButtonText: CharSequence
    private var positiveButtonText: CharSequence? = null
    private var negativeIntent: Intent? = null
    private var showPositiveButton: Boolean = false
    private var trackingCategory: String? = null

    companion object {
        /**
         * Settings go into a Bundle so they survive the system recreating the fragment. The keys
         * must match those read in onCreate; show_retry_button and retry_button_text hold the
         * positive-button settings.
         */
        fun create(id: Int, trackingCategory: DialogMessageCategory?, title: CharSequence?, message: CharSequence, negativeButtonText: CharSequence, negativeIntent: Intent?, showPositiveButton: Boolean, positiveButtonText: CharSequence?, isCancelable: Boolean): RepositoryErrorDialogFragment {
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putString("tracking_category", trackingCategory?.categoryName)
            bundle.putCharSequence("title", title)
            bundle.putCharSequence("message", message)
            bundle.putCharSequence("negative_button", negativeButtonText)
            bundle.putBoolean("show_retry_button", showPositiveButton)
            bundle.putParcelable("negative_intent", negativeIntent)
            bundle.putCharSequence("retry_button_text", positiveButtonText)
            bundle.putBoolean("is_cancelable", isCancelable)

            return RepositoryErrorDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parent = parentFragment

        // The parent fragment is preferred over the activity. If neither implements the interface,
        // creation fails at once instead of on a later button press.
        callbacks = ((parent as? ErrorHandlerDialogCallbacks) ?: activity as? ErrorHandlerDialogCallbacks)
                ?: throw IllegalStateException("The parent did not implement ErrorHandlerDialogCallbacks ${parent ?: activity}")

        val args = arguments
        if (args != null) {
            dialogId = args.getInt("id")
            titleText = args.getCharSequence("title", null)
            // The message and negative text are required; a missing entry throws here.
            messageText = args.getCharSequence("message", null)!!
            negativeButtonText = args.getCharSequence("negative_button", null)!!
            negativeIntent = args.getParcelable("negative_intent")
            showPositiveButton = args.getBoolean("show_retry_button")
            positiveButtonText = args.getCharSequence("retry_button_text")
            trackingCategory = args.getString("tracking_category")
            // Defaults to cancelable when the flag is absent, though create always writes it.
            isCancelable = args.getBoolean("is_cancelable", true)
        }
    }

    /**
     * The negative intent, possibly null, is handed to the callbacks rather than started here.
     */
    private fun onNegativeButtonClicked(dialog: DialogInterface) {
        callbacks.onDialogNegativeButtonPressed(dialogId, negativeIntent)
        dialog.dismiss()
    }

    private fun onPositiveButtonClicked(dialog: DialogInterface) {
        callbacks.onDialogPositiveButtonPressed(dialogId)
        dialog.dismiss()
    }

    /**
     * The stored category only decides whether an event is sent; the event itself carries
     * GoalAlert and the message text.
     */
    private fun trackDialog() {
        if (trackingCategory != null) {
            ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(requireContext().applicationContext).newDialogMessageEvent(DialogMessageCategory.GoalAlert, messageText.toString())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Tracking runs each time the dialog is built, including rebuilds after the fragment is
        // recreated.
        trackDialog()

        val context = context
        val builder = AlertDialog.Builder(context)
            .setTitle(titleText)
            .setMessage(messageText)
            .setNegativeButton(negativeButtonText)
            { d, _ ->
                onNegativeButtonClicked(d)
            }

        // Without this flag only the negative button, or cancelling when allowed, closes the
        // dialog.
        if (showPositiveButton) {
            builder.setPositiveButton(positiveButtonText) {
                d, _ -> onPositiveButtonClicked(d)
            }
        }

        val alertDialog = builder.create()

        return alertDialog
    }

}
