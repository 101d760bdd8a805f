/*
 * Holds an error's illustration, message, optional action text and two flags.
 */
package nl.pellatix.edition.ui.components.error

import androidx.annotation.DrawableRes
import java.util.UUID
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The id defaults to a random UUID, so otherwise equal instances compare unequal.
 */
data class ErrorViewData(
    @DrawableRes
    val illustration: Int? = null,
    val message: ViewDataString,
    val actionText: ViewDataString? = null,
    val isUpdateRequired: Boolean = false,
    val isLoginRequired: Boolean = false,
    val id: String = UUID.randomUUID().toString(),
)
