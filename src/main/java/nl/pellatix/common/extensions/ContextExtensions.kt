package nl.pellatix.common.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity this context is or wraps, or null when it belongs to none (such as the application).
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
