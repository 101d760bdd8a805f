/*
 * Colors the system bars of the activity that hosts the composition and chooses light or dark bar
 * icons. findWindow unwraps the context to that activity's window, which is then wrapped in a
 * WindowInsetsControllerCompat. A SideEffect applies the arguments after each successful
 * composition. Below API 35 it sets the window's bar colors; from API 35 it sets the decor view
 * background instead.
 */
package nl.pellatix.edition.ui.components.system

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun ApplySystemBarColors(
    statusBarColor: Color = AppTheme.colors.backgroundPrimary,
    navigationBarColor: Color = statusBarColor,
    darkMode: Boolean = AppTheme.darkMode,
) {
    val window = findWindow(LocalContext.current)
    val windowInsetsController = if (window != null) {
        WindowInsetsControllerCompat(window, window.decorView)
    } else {
        null
    }

    // Runs after each successful recomposition, so changed arguments are applied again; darkMode
    // true turns off light appearance, giving light bar icons.
    SideEffect {
        windowInsetsController?.apply {
            isAppearanceLightStatusBars = !darkMode
            isAppearanceLightNavigationBars = !darkMode
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // From API 35 the bar colors can no longer be set on the window, so paint the decor view instead
            window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
                v.setBackgroundColor(statusBarColor.toArgb())
                insets
            }
            window?.decorView?.requestApplyInsets()
        } else {
            window?.statusBarColor = statusBarColor.toArgb()
            window?.navigationBarColor = navigationBarColor.toArgb()
        }
    }
}

fun findWindow(context: Context): Window? {
    var context = context
    // Follows baseContext links until it reaches a ComponentActivity. If the chain has no activity
    // it returns null, and then no bar is changed.
    while (context is ContextWrapper) {
        if (context is ComponentActivity) {
            return context.window
        }
        context = context.baseContext
    }

    return null
}
