package nl.pellatix.edition.viewmodel

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import nl.pellatix.edition.domain.analytics.events.DialogMessageCategory
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.ErrorResolver
import nl.pellatix.edition.ui.RepositoryErrorDialogFragment
import nl.pellatix.edition.ui.handlerOf

/**
 * Error passed via model to display an error dialog.
 *
 * Use [showErrorDialogForFragment] to display the error dialog with the given
 * resources for title, message etc..
 *
 * @param repositoryException The error that occurred
 * @param repositoryErrorMapper Optional mapper for getting the texts for the error.
 */
class ViewModelError(
    val repositoryException: RepositoryException,
    repositoryErrorMapper: OptionalErrorMapper? = null
) {

    /**
     * Set only after a dialog has been shown, so each instance shows its dialog at most once,
     * whether through the fragment or the activity variant.
     */
    private var handled: Boolean = false

    /**
     * Built once per instance, so every dialog for this error reads the same mapper. The optional
     * mapper goes first, and the generic one built from repositoryException goes second.
     */
    private val errorMapper = DelegatingErrorMapper(
        repositoryErrorMapper,
        GenericErrorMapper(repositoryException)
    )

    fun obtainErrorMapper(): ErrorMapper {
        return errorMapper
    }

    /**
     * Texts are resolved against the given context at creation time. The tracking category is
     * always GoalAlert.
     */
    fun createErrorDialogFragment(
        id: Int,
        context: Context
    ): RepositoryErrorDialogFragment = RepositoryErrorDialogFragment.create(
        id,
        DialogMessageCategory.GoalAlert,
        errorMapper.title(context),
        errorMapper.message(context) ?: "",
        errorMapper.negativeButtonText(context) ?: "",
        errorMapper.negativeIntent(context),
        errorMapper.showPositiveButton,
        errorMapper.positiveButtonText(context),
        errorMapper.isCancelable()
    )

    /**
     * Show error dialog using the error resources provided.
     *
     * This call is idempotent, i.e. it will only trigger the error dialog once.
     *
     * @param dialogId The request code for the error dialog
     * @param fragment This has to be the instance of the fragment that implements [ErrorHandlerDialogCallbacks].
     */
    fun <T> showErrorDialogForFragment(dialogId: Int, fragment: T)
        where T : Fragment, T : ErrorHandlerDialogCallbacks {
        // If requireContext throws because the fragment is not attached, handled stays false and a
        // later call retries.
        if (!handled) {
            val context = fragment.requireContext()
            val dialog = createErrorDialogFragment(dialogId, context)
            // Uses the child manager, so the dialog belongs to this fragment. The dialog has no
            // tag.
            dialog.show(fragment.childFragmentManager, null)
            handled = true
        }
    }

    /**
     * This shares the handled flag with the fragment variant. The activity itself serves as the
     * context.
     */
    fun <T> showErrorDialogForActivity(dialogId: Int, activity: T)
        where T : AppCompatActivity, T : ErrorHandlerDialogCallbacks {
        if (!handled) {
            val dialog = createErrorDialogFragment(dialogId, activity)
            dialog.show(activity.supportFragmentManager, null)
            handled = true
        }
    }

    companion object {
        /**
         * Convert the given parameters to an error resolver for repository errors.
         *
         * @param source Fragment that implements [ErrorHandlerDialogCallbacks]
         */
        fun <T> dialogResolverForFragment(
            source: T,
            message: CharSequence,
            title: CharSequence?,
            positiveButtonText: CharSequence,
            negativeButtonText: CharSequence,
            isCancelable: Boolean
        ): ErrorResolver where T : Fragment, T : ErrorHandlerDialogCallbacks {
            return toViewModelError(
                    message,
                    title,
                    positiveButtonText,
                    negativeButtonText,
                    isCancelable
                ).handlerOf(
                source
            )
        }

        /**
         * Convert the given parameters to an error resolver for repository errors.
         *
         * @param source Activity that implements [ErrorHandlerDialogCallbacks]
         */
        fun <T> dialogResolverForActivity(
            source: T,
            message: CharSequence,
            title: CharSequence?,
            positiveButtonText: CharSequence,
            negativeButtonText: CharSequence,
            isCancelable: Boolean
        ): ErrorResolver where T : AppCompatActivity, T : ErrorHandlerDialogCallbacks {
            return toViewModelError(
                    message,
                    title,
                    positiveButtonText,
                    negativeButtonText,
                    isCancelable
                ).handlerOf(
                source
            )
        }

        /**
         * The constructor needs a RepositoryException, so a fresh Exception is wrapped here. All
         * dialog texts come from the anonymous mapper below.
         */
        fun toViewModelError(
            message: CharSequence,
            title: CharSequence?,
            positiveButtonText: CharSequence,
            negativeButtonText: CharSequence,
            isCancelable: Boolean
        ) = ViewModelError(
            repositoryException = RepositoryException.of(Exception()),
            repositoryErrorMapper = object : OptionalErrorMapper {
                // Blank text hides the positive button, so " " gives false just like "".
                override val showPositiveButton: Boolean
                    get() = !positiveButtonText.isBlank()

                override fun message(context: Context): CharSequence {
                    return message
                }

                override fun overridesValues(): Boolean {
                    return true
                }

                override fun positiveButtonText(context: Context): CharSequence? {
                    return positiveButtonText
                }

                override fun title(context: Context): CharSequence? {
                    return title
                }

                override fun negativeButtonText(context: Context): CharSequence? {
                    return negativeButtonText
                }

                override fun isCancelable(): Boolean {
                    return isCancelable
                }

                // Dialogs built here never carry a negative intent.
                override fun negativeIntent(context: Context): Intent? {
                    return null
                }
            }
        )
    }
}
