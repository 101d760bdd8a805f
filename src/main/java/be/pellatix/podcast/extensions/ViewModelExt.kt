package be.pellatix.podcast.extensions

import android.content.Context

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view models of the activity the context belongs to (a themed wrapper is unwrapped first).
 */
fun vieWModelOfContext(context: Context, factory: ViewModelProvider.Factory): ViewModelProvider =
    ViewModelProvider(context.getLifecycleOwner() as ViewModelStoreOwner, factory)
