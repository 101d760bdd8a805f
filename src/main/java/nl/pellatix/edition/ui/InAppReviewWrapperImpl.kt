package nl.pellatix.edition.ui

import android.app.Activity
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.featuretoggle.isFeatureToggled

/**
 * Helper to wrap the review manager.
 * @param activity The activity the review manager will check the review UI for.
 */
class InAppReviewWrapperImpl(val activity: Activity, val rootView: View) : InAppReviewWrapper {

    /**
     * Read on every access, so the toggle is checked again when the manager is created and when
     * the snackbar is considered.
     */
    val useFakeManager: Boolean
        get() = isFeatureToggled("force-fake-review-manager")

    /**
     * @param activity The review manager should be bound to the lifecycle of the activity.
     * @return An instance to manage review creation.
     */
    fun createReviewManager(activity: Activity): ReviewManager {
        // The fake manager only simulates the flow and never shows a real review dialog.
        val manager = if (useFakeManager) {
            FakeReviewManager(activity)
        } else {
            ReviewManagerFactory.create(activity)
        }
        return manager
    }

    /**
     *  Shows a snackbar when the fake review manager is in use.
     */
    fun showMessageIfNeeded(rootView: View) {
        if (useFakeManager) {
            Snackbar.make(rootView, "A fake review dialog was requested", Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /** Attempts to show the review in-app using the Google In-App Review API.
     * The afterPossibleShow callback runs once the review flow completes,
     * whether or not the dialog was actually shown.
     */
    override fun attemptShowInAppReviewDialog(afterPossibleShow: () -> Unit) {
        // A new manager is created for each attempt and bound to this wrapper's activity.
        val reviewManager = createReviewManager(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                showMessageIfNeeded(rootView)
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                // afterPossibleShow runs when the launch finishes; the review API does not report
                // whether a dialog actually appeared.
                flow.addOnCompleteListener { afterPossibleShow() }
            } else {
                // When the request fails, afterPossibleShow is never called, and nothing is logged
                // if the task has no exception or no logger is set.
                task.exception?.let { exception ->
                    Tolbaaken.logger?.let {
                        Tolbaaken.log(it, null, "Error in showing in app review dialog, probably play store missing", exception, TolbaakenLogLevel.Error)
                    }
                }
            }
        }
    }
}
