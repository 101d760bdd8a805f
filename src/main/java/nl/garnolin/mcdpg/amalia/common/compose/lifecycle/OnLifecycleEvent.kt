/*
 * Adds a LifecycleEventObserver to the current LocalLifecycleOwner that runs callback whenever
 * event is dispatched. DisposableEffect removes the observer when the composable leaves, or
 * re-adds it when the owner or event changes.
 */
package nl.garnolin.mcdpg.amalia.common.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [callback] each time the composition's lifecycle passes [event].
 */
@Composable
fun OnLifecycleEvent(event: Lifecycle.Event, callback: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the newest callback lambda without being removed
    // and added again at each recomposition.
    val currentCallback = rememberUpdatedState(callback)
    DisposableEffect(lifecycleOwner, event) {
        val observer = LifecycleEventObserver { _, e -> if (e == event) currentCallback.value() }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
