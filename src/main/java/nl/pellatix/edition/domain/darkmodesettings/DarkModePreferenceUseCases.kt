/*
 * Reads and writes the user's night mode as one int in a private preferences file. Both use cases
 * share the file name and key, so a value saved by one is what the other returns.
 */
package nl.pellatix.edition.domain.darkmodesettings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

private const val PREFERENCES = "dark_mode_settings"
private const val KEY_NIGHT_MODE = "night_mode"

/**
 * The stored dark mode choice, one of AppCompatDelegate's night modes; follows the system until
 * the user chooses.
 */
class GetDarkModePreferenceUseCase @Inject constructor(@ApplicationContext private val context: Context) {
    fun execute(): Int =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}

/**
 * Stores the int as given. apply updates memory at once and writes to disk in the background, so a
 * read right after sees the new value.
 */
class SaveDarkModePreferenceUseCase @Inject constructor(@ApplicationContext private val context: Context) {
    fun execute(nightMode: Int) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(KEY_NIGHT_MODE, nightMode).apply()
    }
}
