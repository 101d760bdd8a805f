/*
 * Toolbar options for the feedback screen, parcelable so they can be passed through saved state.
 */
package nl.pellatix.edition.ui.menu.feedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FeedbackToolbarContent : Parcelable {
    @Parcelize
    data object Logo : FeedbackToolbarContent()

    @Parcelize
    data class Title(
        val text: String,
    ) : FeedbackToolbarContent()
}
