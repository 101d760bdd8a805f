/*
 * Extensions an Activity calls on itself. One sets the requested screen orientation to the value
 * AppFeature.conditional picks, logging it when a Tolbaaken logger exists. The other hides the
 * soft keyboard.
 */
package nl.pellatix.edition.util.extensions

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.AppFeature

/**
 * Locks the screen orientation based on the given app feature
 */
fun Activity.lockOrientationForFeature(appFeature: AppFeature) {
    val appFeatureOrientation = appFeature.conditional(
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    )
    Tolbaaken.logger?.let { logger ->
        Tolbaaken.log(logger, null, "appFeatureOrientation=$appFeatureOrientation orientation = ${requestedOrientation} ${javaClass.simpleName}", null, TolbaakenLogLevel.Info)
    }
    // Writes requestedOrientation only when it differs, so an unchanged value is not requested
    // again.
    if (appFeatureOrientation != requestedOrientation) {
        requestedOrientation = appFeatureOrientation
    }
}

fun Activity.closeKeyboard() {
    // With no focused view, a new View stands in so that a window token can still be read.
    val view = this.currentFocus
            ?: View(this)

    val inputMethodManager =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
