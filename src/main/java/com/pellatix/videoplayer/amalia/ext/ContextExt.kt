package com.pellatix.videoplayer.amalia.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

// Walks the ContextWrapper chain to find the hosting Activity, if any
tailrec fun Context.activity(): Activity? {
    // Stops at the first Activity; a context that wraps nothing yields null.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext?.activity()
        else -> null
    }
}
