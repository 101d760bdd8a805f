/*
 * Wraps repository loads in a LiveData of ViewModelResult, tracks whether a load is running, and
 * routes results and errors to UI observers. beginLoad launches a coroutine that runs the loader,
 * clears the loading flags and hands the outcome to setResult. setValue then copies the last
 * successful value into bindingModel, a data-binding observable that also holds the loading flag
 * and reason. The two ViewModel-scoped entry points register each returned job with ViewModelJobs
 * for that ViewModel. Error observers take the exception out of each emitted result and pass it,
 * with a mapper built for that exception, to fragment, activity or custom resolvers.
 */
package nl.pellatix.edition.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelJobs

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.ErrorResolver
import nl.pellatix.edition.ui.handlerOf
import nl.pellatix.edition.ui.mapper

/**
 * errorMapperBuilder is called once for each failed result that handleError sees, and it may
 * return null.
 */
class ViewModelLiveData<T : Any>(
        /**
         * Binding- and DataBinding-friendly access to the loading state and value of this LiveData<T>.
         * May be used in XML binding expressions.
         */
        val bindingModel: LiveBindingModel<T> = LiveBindingModel(),
        private val errorMapperBuilder: (RepositoryException) -> OptionalErrorMapper? = { null }
) : LiveData<ViewModelResult<T>>() {

    // Most recently launched load. beginLoad cancels or reuses it, and onCleared cancels it. When
    // concurrent requests replace it, the older job keeps running but is no longer tracked.
    private var viewModelJob: Job? = null
    // Observed only by onLoadingStateChanged, whose handlers read bindingModel.loading instead of
    // this value.
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun setValue(value: ViewModelResult<T>?) {
        super.setValue(value)
        // Every change, including null from clear, is mirrored here as the success value or null.
        // lastResult reads the value that super has just stored.
        bindingModel.value = lastResult()
    }

    fun onCleared() {
        // Only the tracked job is cancelled. When no load has started, the call does nothing.
        viewModelJob?.cancel(CancellationException("Viewmodel cleared"))
    }

    fun loadInViewModelScope(
            viewModel: ViewModel,
            coco: CoroutineContext = Dispatchers.Main,
            /** When set to true, any existing load attempt is cancelled */
            cancelExisting: Boolean = false,
            /** When set to true, a new load may be triggered if there is an existing load in progress. */
            supportsConcurrentRequests: Boolean = false,
            /**
             * A reason for loading. May be useful for user feedback ("Trying to connect..."), or to distinguish a reason
             * for loading. This is merely metadata, and has no impact on the loading process itself.
             */
            loadingReason: Any = Any(),
            loader: suspend () -> RepositoryResult<T>
    ): Job = beginLoad(coco, cancelExisting, supportsConcurrentRequests, loadingReason, loader).also { job ->
        ViewModelJobs.instance(viewModel).addJob(job)
    }

    fun sendInViewModelScope(
            viewModel: ViewModel,
            coco: CoroutineContext,
            loader: suspend () -> RepositoryResult<T>
    ): Job = beginLoad(
            coco = coco,
            cancelExisting = true,
            supportsConcurrentRequests = false,
            loadingReason = "send-in-viewmodel-scope",
            loader = loader
    ).also { job ->
        ViewModelJobs.instance(viewModel).addJob(job)
    }

    fun beginLoad(
            coco: CoroutineContext,
            cancelExisting: Boolean,
            supportsConcurrentRequests: Boolean,
            loadingReason: Any,
            loader: suspend () -> RepositoryResult<T>
    ): Job {
        // With cancelExisting, the old job is cancelled and a new load starts. Otherwise an active
        // job is returned unchanged, with no new loadingReason, unless concurrent requests are
        // allowed. A finished job is always replaced.
        viewModelJob?.run {
            when {
                cancelExisting -> cancel(CancellationException("Reload requested"))
                isActive && !supportsConcurrentRequests -> {
                    return this
                }
            }
        }
        // The flags are set before launch, so observers see loading even when the coroutine is
        // dispatched later. LiveData setValue needs the main thread, here and in the coroutine, so
        // coco must run there.
        bindingModel.loading = true
        loadingLiveData.value = true
        bindingModel.loadingReason = loadingReason
        return CoroutineScope(coco).launch {
            // If loader throws, or the job is cancelled while it runs, none of the lines below
            // run.
            val result = loader.invoke()
            bindingModel.loading = false
            loadingLiveData.value = false
            setResult(result)
        }.also { viewModelJob = it }
    }

    fun setResult(result: RepositoryResult<T>) {
        // An equal RepositoryResult is dropped, so delivering the same result again does not
        // notify observers.
        if (value?.repositoryResult != result) {
            value = ViewModelResult.of(result)
        }
    }

    fun handleError(
            viewModelResult: ViewModelResult<T>,
            handler: (ViewModelError) -> Unit
    ) {
        // The lambda keeps only the exception. A successful result gives null, so handler is not
        // called.
        viewModelResult.repositoryResult.transform { _, exception -> exception }?.let { exception: RepositoryException ->
            val errorMapper = errorMapperBuilder.invoke(exception)
            handler.invoke(ViewModelError(exception, errorMapper))
        }
    }

    // owner defaults to the fragment. A shorter-lived owner, such as the view lifecycle, stops
    // delivery when that lifecycle ends.
    fun <R> onError(fragment: R, owner: LifecycleOwner = fragment, resolver: (ErrorResolver) -> Unit)
            where R : Fragment, R : ErrorHandlerDialogCallbacks {
        observe(owner) { result ->
            handleError(result) { error -> resolver.invoke(error.handlerOf(fragment)) }
        }
    }

    fun <R> onError(activity: R, resolver: (ErrorResolver) -> Unit)
            where R : AppCompatActivity, R : ErrorHandlerDialogCallbacks {
        observe(activity) { result ->
            handleError(result) { error -> resolver.invoke(error.handlerOf(activity)) }
        }
    }

    fun onErrorCustom(
            lifecycleOwner: LifecycleOwner,
            customErrorHandlers: CustomErrorHandlers? = null,
            resolver: (ErrorDisplayInformation) -> Unit = {}) {
        observe(lifecycleOwner) { result ->
            handleError(result) { error ->
                val errorDisplayInformation = ErrorDisplayInformationImpl(error, error.mapper())
                // For example, an API-error result goes to customErrorHandlers.apiError when it is
                // set. When it is null, or customErrorHandlers is null, the error goes to
                // resolver, whose default does nothing. The API-error check is tried first.
                val errorResolver: (ErrorDisplayInformation) -> Unit = when {
                    result.isCausedByApiError() -> customErrorHandlers?.apiError ?: resolver
                    result.isCausedByNoConnection() -> customErrorHandlers?.noConnection ?: resolver
                    else -> resolver
                }
                errorResolver.invoke(errorDisplayInformation)
            }
        }
    }

    fun onLoadingStateChanged(owner: LifecycleOwner, handler: (Boolean) -> Unit) {
        // LiveData also delivers the current value once when observing starts, so handler first
        // receives the present loading state.
        loadingLiveData.observe(owner) {
            handler.invoke(bindingModel.loading)
        }
    }

    fun onResult(owner: LifecycleOwner, handler: (T) -> Unit) {
        // Only successful results reach handler. Errors are skipped.
        observe(owner) { result ->
            result?.repositoryResult?.transform { result, _ -> result }?.let { result: T ->
                handler.invoke(result)
            }
        }
    }


    /**
     * Returns the last successful result, if there is any.
     */
    fun lastResult(): T? = value?.repositoryResult?.transform { result, _ -> result }

    /**
     * Modify the successful value. If there is no successful value, the stored value is cleared.
     */
    fun modify(transformation: (T) -> T) {
        // For example, a stored success 3 with { it + 1 } becomes a success 4, and setValue moves
        // 4 into bindingModel.value. Without a success value, the stored value is set to null.
        value = lastResult()?.let { result ->
            ViewModelResult.of(
                    RepositoryResult.ofSuccess(transformation.invoke(result)))
        }
    }

    /**
     * Unwrapped raw repository result, if there is any.
     */
    fun rawValue(): RepositoryResult<T>? {
        return value?.repositoryResult
    }

    /**
     * Clears the stored value of this LiveData. Only if you *know* what you are doing.
     */
    fun clear() {
        // Because this goes through setValue, bindingModel.value also becomes null. The loading
        // flags are left unchanged.
        value = null
    }

    // Each setter ignores equal values, so binding observers are notified only on real changes.
    open class LiveBindingModel<T : Any>() : BaseObservable() {

        var loading = false
            set(value) {
                if (field != value) {
                    field = value
                    notifyPropertyChanged(29)
                    // Binding observers are notified before this hook runs. The value setter uses
                    // the reverse order.
                    afterLoadingChanged()
                }
            }

        open fun afterLoadingChanged() {
            /* no-op */
        }

        var value: T? = null
            set(result) {
                if (field != result) {
                    field = result
                    afterSetValue(result)
                    notifyPropertyChanged(61)
                }
            }

        open fun afterSetValue(result: T?) {
            /* no-op */
        }

        /**
         * A fresh Any equals no other object. Each default Any() reason therefore differs from the
         * last one and notifies observers.
         */
        var loadingReason: Any = Any()
            set(value) {
                if (field != value) {
                    field = value
                    notifyPropertyChanged(30)
                }
            }
    }
}
