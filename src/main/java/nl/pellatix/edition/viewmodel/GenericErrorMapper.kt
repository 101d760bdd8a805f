/*
 * Turns a RepositoryException into dialog contents: message, title, button texts, cancelability
 * and an optional action for the negative button, all looked up through AndroidResourceProvider.
 * Each value is chosen by the exception's subtype. UpdateRequired gets its own title, store
 * button, store intent and a non-cancelable dialog.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.repositories.RepositoryException

/**
 * Generic error mapper that maps a [RepositoryException] to display values, with specific values for
 * [RepositoryException.UpdateRequired].
 */
class GenericErrorMapper(private val repositoryException: RepositoryException) : ErrorMapper {

    /**
     * Computed once at construction; only ResourceNotAvailable shows the retry button.
     */
    override val showPositiveButton: Boolean = repositoryException is RepositoryException.ResourceNotAvailable

    /**
     * This when is used as an expression without else, so it must cover every subtype.
     * UnexpectedResponse turns its response code into a string id.
     */
    override fun message(context: Context) = AndroidResourceProvider.getInstance(context).getString(
        when (repositoryException) {
            is RepositoryException.UpdateRequired -> R.string.AppUpdateRequired_message
            is RepositoryException.UnexpectedResponse ->
                ResponseCodeToErrorMessageMapper.mapErrorCode(repositoryException.responseCode)
            is RepositoryException.ResourceNotAvailable -> R.string.Loader_error_noInternet
            is RepositoryException.Network,
            is RepositoryException.Unknown,
            -> R.string.Loader_error_unknownError
            is RepositoryException.PaymentRequired -> R.string.Loader_error_paymentRequired
            is RepositoryException.UserLoggedOutException -> R.string.Android_app_crash_restart_message
        },
    )

    override fun title(context: Context): String? {
        val resourceId = when (repositoryException) {
            is RepositoryException.UpdateRequired -> R.string.AppUpdateRequired_title
            else -> R.string.Loader_error_unknownError
        }
        // A zero id means no title, so null is returned instead of a lookup.
        return if (resourceId == 0) {
            null
        } else {
            AndroidResourceProvider.getInstance(context).getString(resourceId)
        }
    }

    override fun negativeButtonText(context: Context): String =
        AndroidResourceProvider.getInstance(context).getString(
            when (repositoryException) {
                is RepositoryException.UpdateRequired -> R.string.AppUpdateRequired_toPlayStore
                else -> R.string.Loader_error_close
            },
        )

    /**
     * The same retry text is returned for every exception; whether it shows depends on
     * showPositiveButton.
     */
    override fun positiveButtonText(context: Context): CharSequence? =
        AndroidResourceProvider.getInstance(context).getText(R.string.Loader_error_retry)

    /**
     * Only UpdateRequired gets an intent; every other subtype returns null.
     */
    override fun negativeIntent(context: Context): Intent? {
        return if (repositoryException is RepositoryException.UpdateRequired) {
            createPlayStoreIntent(context)
        } else {
            null
        }
    }

    /**
     * An update-required dialog cannot be dismissed; every other error can.
     */
    override fun isCancelable(): Boolean =
        repositoryException.let {
            when (it) {
                is RepositoryException.UpdateRequired -> false
                else -> true
            }
        }

    /**
     * The store URL is the configured prefix resource followed by a fixed package name.
     */
    private fun createPlayStoreIntent(context: Context): Intent {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                AndroidResourceProvider.getInstance(context).getString(R.string.app_update_url_prefix) +
                    "com.example.newsreader",
            ),
        ).apply {
            // Open the store page in its own task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Together with NEW_TASK, these flags let an existing task be reset and the activities
            // above the target be cleared instead of stacked.
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        return intent
    }
}
