package nl.pellatix.edition.util.extensions

import android.os.Build
import android.view.Window

/**
 * We can use this extension on Android versions Marshmallow (API 23) and up
 * On lower versions we will simply not change the status bar color.
 */
fun Window.colorizeStatusBar(toolbarColor: Int) {
    // Return if we're not running on Android Marshmallow or higher
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }

    // Takes effect only when the window draws system bar backgrounds.
    this.statusBarColor = toolbarColor
}
