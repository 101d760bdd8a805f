package nl.pellatix.edition.ui

import android.app.Activity
import android.view.View

/**
 * Asks for a Play review from inside the app.
 */
interface InAppReviewWrapper {
    fun attemptShowInAppReviewDialog(afterPossibleShow: () -> Unit)

    companion object {
        fun newInstance(activity: Activity, rootView: View): InAppReviewWrapper = InAppReviewWrapperImpl(activity, rootView)
    }
}
