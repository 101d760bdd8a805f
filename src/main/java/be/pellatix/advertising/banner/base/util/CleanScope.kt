package be.pellatix.advertising.banner.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A new scope on the main thread, cancelled when the lifecycle is destroyed.
 */
fun Lifecycle.cleanScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scope ->
    addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) scope.cancel() })
}
