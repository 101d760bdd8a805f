package nl.pellatix.common.extensions

import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * True when the app's night mode (AppCompatDelegate) is on; when it follows the system, the
 * system's night mode decides.
 */
fun isDarkModeEnabled(): Boolean =
    when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> Resources.getSystem().configuration.isNightMode()
    }

/**
 * True when the configuration of the current composition is in night mode.
 */
@Composable
@ReadOnlyComposable
fun getConfigurationNightMode(): Boolean = LocalConfiguration.current.isNightMode()

private fun Configuration.isNightMode() =
    uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
