/*
 * Runs suspend actions one at a time: enqueue packs each action and its callback into one channel
 * item. A single worker coroutine takes items from the channel in order on the IO dispatcher and
 * switches to main only for the callback. cancel replaces channel and worker together, so later
 * enqueues start again from scratch.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.delaytask

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs queued actions one after another on the IO dispatcher and hands each result to its
 * callback on the main dispatcher; [cancel] drops the queued and the running actions.
 */
class CancelableActionsQueue(
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(ioDispatcher + job)
    private var queue = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    private var worker: Job? = null

    fun <T> enqueue(action: suspend () -> T, onResult: (T) -> Unit = {}) {
        queue.trySend {
            val result = action()
            withContext(mainDispatcher) { onResult(result) }
        }
        // A worker is launched only when none is active, so items run one at a time in the order
        // they were sent.
        if (worker?.isActive != true) {
            worker = scope.launch { for (next in queue) next() }
        }
    }

    fun cancel() {
        queue.close()
        job.cancelChildren()
        // A closed channel rejects further sends, so a fresh one replaces it; clearing worker lets
        // the next enqueue launch a new worker.
        queue = Channel(Channel.UNLIMITED)
        worker = null
    }

    class Factory(
        private val mainDispatcher: CoroutineDispatcher,
        private val ioDispatcher: CoroutineDispatcher,
    ) {
        fun create(): CancelableActionsQueue = CancelableActionsQueue(mainDispatcher, ioDispatcher)
    }
}
