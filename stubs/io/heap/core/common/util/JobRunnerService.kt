// Stand-in for the Heap core SDK's JobRunnerService (io.heap.core:heap-android-core is not served): runs jobs in
// order on one background thread; a job that throws is logged and the next one runs.
package io.heap.core.common.util

import io.heap.core.logs.HeapLogger
import java.util.concurrent.Executors

class JobRunnerService {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "heap-job-runner").apply { isDaemon = true } }

    fun execute(job: () -> Unit) {
        executor.execute {
            try {
                job()
            } catch (t: Throwable) {
                HeapLogger.error("Heap job failed.", throwable = t)
            }
        }
    }
}
