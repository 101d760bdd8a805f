/*
 * Builds a SharedPreferencesString delegate for one key, defaulting to null; JvmName fixes the
 * Java class name.
 */
@file:JvmName("ApiHostRepoSharedPrefsKt")

package nl.pellatix.edition.util

import android.content.SharedPreferences

fun prefString(prefs: SharedPreferences, key: String, defaultValue: String? = null) = SharedPreferencesString(prefs, key, defaultValue)
