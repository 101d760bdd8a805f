package nl.garnolin.mcdpg.amalia.util.platform.arguments

import android.app.Activity

/**
 * The intent extra [key] of this activity, read on first use.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Activity.args(key: String): Lazy<T> = lazy { intent.extras?.get(key) as T }
