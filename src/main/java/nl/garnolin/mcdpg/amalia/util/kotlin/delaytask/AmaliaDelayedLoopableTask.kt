/*
 * Runs an action after a delay, once or repeatedly: start launches a coroutine in the instance's
 * IO scope that waits the interval, runs the action on the main dispatcher and repeats while loop
 * is set. The job field links start, stop and isRunning, so a second start replaces the first.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.delaytask

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [action] on the main dispatcher after [interval], again and again while [loop] is true,
 * until [stop]; [start] restarts the wait.
 */
class AmaliaDelayedLoopableTask(
    private val interval: Duration,
    private val loop: Boolean,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val action: () -> Unit,
) {
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())
    private var job: Job? = null

    val isRunning: Boolean get() = job?.isActive == true

    fun start() {
        // Cancelling the old job first makes a second start reset the wait instead of running two
        // loops.
        job?.cancel()
        job = scope.launch {
            do {
                // This is a do-while, so even with loop false the action runs once, one interval
                // after start.
                delay(interval)
                withContext(mainDispatcher) { action() }
            } while (loop && isActive)
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    class Factory(
        private val ioDispatcher: CoroutineDispatcher,
        private val mainDispatcher: CoroutineDispatcher,
    ) {
        fun create(interval: Duration, loop: Boolean = true, action: () -> Unit): AmaliaDelayedLoopableTask =
            AmaliaDelayedLoopableTask(interval, loop, ioDispatcher, mainDispatcher, action)
    }
}
