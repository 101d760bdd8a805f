package nl.pellatix.ui.utils

import be.pellatix.android.news.mobilepa.R
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.viewdata.ResourceString

/**
 * What an error screen shows for a domain error: an app update and a login get their own message
 * and action; every other error offers a retry.
 */
fun DomainError.toViewData(): ErrorViewData = when (this) {
    GeneralDomainError.UpdateRequired -> ErrorViewData(
        message = ResourceString(R.string.AppUpdateRequired_message),
        actionText = ResourceString(R.string.AppUpdateRequired_toPlayStore),
        isUpdateRequired = true,
    )
    GeneralDomainError.LoginRequired -> ErrorViewData(
        message = ResourceString(R.string.Loader_error_loginRequired_message),
        actionText = ResourceString(R.string.Loader_error_login),
        isLoginRequired = true,
    )
    GeneralDomainError.NoConnection -> ErrorViewData(
        illustration = R.drawable.error_generic_icon,
        message = ResourceString(R.string.Loader_error_noConnection_message),
        actionText = ResourceString(R.string.Loader_error_retry),
    )
    else -> ErrorViewData(
        illustration = R.drawable.error_generic_icon,
        message = ResourceString(R.string.Loader_error_unknown_message),
        actionText = ResourceString(R.string.Loader_error_retry),
    )
}
