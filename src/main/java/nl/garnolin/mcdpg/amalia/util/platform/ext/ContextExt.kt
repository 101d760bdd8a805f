package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/** The activity this context is, or wraps; null when there is none. */
fun Context.componentActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.componentActivity()
    else -> null
}

/** The activity this context is, or wraps; fails when there is none. */
fun Context.requireComponentActivity(): ComponentActivity =
    componentActivity() ?: error("No ComponentActivity in context $this")
