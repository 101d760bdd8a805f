/*
 * Watches the host lifecycle from Compose to decide whether the feed should reload after the app
 * returns from the background. A stop records the wall-clock time, and the next start checks it
 * with hasDurationElapsed and then clears it. The observer follows the current lifecycle owner and
 * is removed on dispose or when the owner changes.
 */
package nl.pellatix.edition.feed.ui.refresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Calls [onRefreshRequired] when the lifecycle starts again after having been stopped for longer than [interval].
 */
@Composable
fun FeedBackgroundRefreshEffect(
    interval: Duration = 15.minutes,
    onRefreshRequired: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Null means there has been no stop since the last start, so the first start after composition
    // never refreshes.
    val lastBackgroundTime = remember { mutableStateOf<Long?>(null) }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    lastBackgroundTime.value = System.currentTimeMillis()
                }

                Lifecycle.Event.ON_START -> {
                    val shouldRefresh = hasDurationElapsed(
                        previousTimeMs = lastBackgroundTime.value,
                        duration = interval
                    )

                    if (shouldRefresh) {
                        onRefreshRequired()
                    }

                    // Cleared so that a later start without a new stop cannot reuse an old time.
                    lastBackgroundTime.value = null
                }

                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * The check is strict, so with 15 minutes a 900000 ms gap returns false and a 900001 ms gap
 * returns true.
 */
fun hasDurationElapsed(previousTimeMs: Long?, duration: Duration): Boolean =
    previousTimeMs != null && (System.currentTimeMillis() - previousTimeMs) > duration.inWholeMilliseconds
