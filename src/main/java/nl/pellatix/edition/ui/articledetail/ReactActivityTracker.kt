/*
 * Runs a block only while a given activity is resumed. from requires the Application itself to
 * implement this interface, or the cast fails.
 */
package nl.pellatix.edition.ui.articledetail

import android.app.Activity
import android.app.Application

interface ReactActivityTracker {
    fun ifCurrentActivityResumed(
        activity: Activity,
        block: () -> Unit
    )

    companion object {
        fun from(application: Application): ReactActivityTracker = application as ReactActivityTracker
    }
}
