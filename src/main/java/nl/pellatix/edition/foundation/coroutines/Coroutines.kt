package nl.pellatix.edition.foundation.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelJobs
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch as launchIn

/**
 * The dispatchers the app's view models and repositories run on.
 */
object Coroutines {
    val IO: CoroutineDispatcher get() = Dispatchers.IO
}

/**
 * Launches on the main thread; the job is registered with the view model's [ViewModelJobs], so
 * clearing the view model cancels it.
 */
fun ViewModel.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    .launchIn(context, block = block)
    .also { ViewModelJobs.instance(this).addJob(it) }
