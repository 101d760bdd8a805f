package nl.pellatix.edition.ui.shared.react

import android.app.Activity
import android.os.Bundle
import com.facebook.react.ReactActivityDelegate

/*
 * Exposes the protected lifecycle methods of [ReactActivityDelegate] to the hosting activity.
 */
class PellatixReactActivityDelegate(private val activity: Activity, name: String?) : ReactActivityDelegate(activity, name) {
    /**
     * Each wrapper calls the same-named protected method. Call them in lifecycle order, with
     * create first and destroy last.
     */
    fun onCreateWrapper(savedInstanceState: Bundle?) = onCreate(savedInstanceState)
    fun onResumeWrapper() = onResume()
    fun onPauseWrapper() = onPause()
    fun onDestroyWrapper() = onDestroy()
}
