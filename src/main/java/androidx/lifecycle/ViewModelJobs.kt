package androidx.lifecycle

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * A container which cancels all jobs registered when it is closed.
 */
class ViewModelJobs : Closeable {
    companion object {
        private const val JOB_KEY = "nl.pellatix.edition.viewmodel.JOB_KEY"

        /**
         * Retrieves or initializes the instance of [ViewModelJobs] associated with
         * the given viewModel.
         *
         * @param viewModel The viewModel the instance is stored on as a tag.
         * @return An instance of this class.
         */
        fun instance(viewModel: ViewModel): ViewModelJobs {
            // The container is stored as the viewModel's closeable under JOB_KEY, so clearing the
            // viewModel closes it.
            return viewModel.getCloseable<ViewModelJobs>(JOB_KEY)
                ?: ViewModelJobs().also { viewModel.addCloseable(JOB_KEY, it) }
        }
    }

    val jobs by lazy { mutableListOf<Job>() }

    /**
     * Registers a job to be cancelled when this container is closed.
     *
     * @param job Job to register.
     */
    fun addJob(job: Job) {
        tolLog { "Register job for auto-cancel: $job" }
        jobs += job
    }

    override fun close() {
        tolLog { "Closing viewmodel, cleaning up ${jobs.size} jobs" }
        jobs.forEach {
            // Every registered job gets the same cancellation cause. The list is kept, not
            // cleared.
            it.cancel(CancellationException("ViewModel was closed"))
        }
    }
}

/**
 * Logs a debug message, building it only when a logger is installed.
 */
private inline fun tolLog(message: () -> String) {
    // Returning here skips calling message, so no string is built when no logger is installed.
    val logger: TolbaakenLogger = Tolbaaken.logger ?: return
    Tolbaaken.log(logger, null, message(), null, TolbaakenLogLevel.Debug)
}
