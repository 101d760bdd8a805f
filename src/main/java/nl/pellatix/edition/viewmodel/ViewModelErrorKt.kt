/*
 * Shows a RepositoryErrorDialogFragment built directly from the texts the caller passes in, with
 * one extension for fragments and one for activities that also implement
 * ErrorHandlerDialogCallbacks. Both hand their arguments unchanged to
 * RepositoryErrorDialogFragment.create and show the result at once. Unlike ViewModelError, they
 * keep no handled flag, so every call shows a new dialog.
 */
@file:JvmName("ViewModelErrorKt")

package nl.pellatix.edition.viewmodel

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import nl.pellatix.edition.domain.analytics.events.DialogMessageCategory
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.RepositoryErrorDialogFragment

/**
 * Convenience method for showing a RepositoryErrorDialogFragment from
 * within a Fragment that implements [ErrorHandlerDialogCallbacks].
 *
 * @receiver Fragment that implements [ErrorHandlerDialogCallbacks]
 * @see [RepositoryErrorDialogFragment]
 */
fun <T> T.showMessageDialog(
    dialogId: Int,
    trackingCategory: DialogMessageCategory?,
    title: CharSequence? = null,
    message: CharSequence,
    buttonText: String,
    buttonIntent: Intent? = null,
    showPositiveButton: Boolean = false,
    positiveButtonText: String?,
    isCancelable: Boolean
) where T : Fragment, T : ErrorHandlerDialogCallbacks {

    // Here positiveButtonText may be null, while the activity variant below requires a non-null
    // value.
    val dialog = RepositoryErrorDialogFragment.create(
        dialogId,
        trackingCategory,
        title,
        message,
        buttonText,
        buttonIntent,
        showPositiveButton,
        positiveButtonText,
        isCancelable
    )
    // The child fragment manager makes this fragment the dialog's host, and no tag is given.
    dialog.show(childFragmentManager, null)
}

/**
 * Convenience method for showing a RepositoryErrorDialogFragment from
 * within an AppCompatActivity that implements [ErrorHandlerDialogCallbacks].
 *
 * @receiver Activity that implements [ErrorHandlerDialogCallbacks]
 * @see [RepositoryErrorDialogFragment]
 */
fun <T> T.showMessageDialog(
    dialogId: Int,
    trackingCategory: DialogMessageCategory?,
    title: CharSequence? = null,
    message: CharSequence,
    buttonText: String,
    buttonIntent: Intent? = null,
    showPositiveButton: Boolean = false,
    positiveButtonText: String,
    isCancelable: Boolean
) where T : AppCompatActivity, T : ErrorHandlerDialogCallbacks {

    val dialog = RepositoryErrorDialogFragment.create(
        dialogId,
        trackingCategory,
        title,
        message,
        buttonText,
        buttonIntent,
        showPositiveButton,
        positiveButtonText,
        isCancelable
    )
    // The activity's support fragment manager hosts the dialog, again with no tag.
    dialog.show(supportFragmentManager, null)
}
