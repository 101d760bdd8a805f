package be.pellatix.advertising.banner.config

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.xandr.XandrSDKPreInitialisation
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Class that initialises the different Xandr SDK's.
 * The main idea of this Class is to ensure that the SDK respond consistent for the different initialisations.
 * It keeps track of the different initialisations and notify listeners when they are ready.
 */
internal class SDKsInitializer {

    /**
     * Not null represents that the initialisation of the Xandr SDK has finished.
     * When it is `true` the Xandr is ready to do calls.
     */
    private var areTechnologiesInitialized: Boolean? = null

    /**
     * Listeners for whenever the Xandr SDK initialisation is finished.
     * As an argument it returns a [Boolean] that represents the initialisation status of the SDKs
     * (true: ready, false: not ready).
     */
    private val listeners: MutableList<(Boolean) -> Unit> = Collections.synchronizedList(ArrayList())

    /**
     * Load the selected SDKs using the [config].
     * The technology init timeout of the [config] (in seconds, 5 when not set) is used as timeout of the
     * initialisation; when it runs out, the initialisation is considered not successful.
     * When the initialisation is finished, the listeners are triggered on the main thread with as argument
     * the initialisation state.
     */
    suspend fun init(context: Context, config: InitConfig, scope: CoroutineScope) {
        // The timeout is in milliseconds, and 1000L makes the result a Long. A null timeout gives
        // 5 * 1000 = 5000 ms, and a timeout of 3 gives 3000 ms.
        val timeoutOfInitMs =
            (config.technologyInitTimeout ?: 5) * 1000L
        // This is null only when the timeout runs out. It is then reported as false, the same as a
        // failed or missing Xandr initialisation.
        val isTechnologiesInitSuccessfully = withTimeoutOrNull(timeoutOfInitMs) {
            initializeXandr(context, config.xandr)
        }

        // The same lock is held by addTechnologyIsInitialisedListener, so a listener is either
        // stored before this snapshot or handled there.
        synchronized(this) {
            areTechnologiesInitialized = isTechnologiesInitSuccessfully ?: false
            // Listeners always run on the main thread, even when init runs on another dispatcher.
            scope.launch(Dispatchers.Main) {
                listeners.forEach { listener ->
                    listener.invoke(isTechnologiesInitSuccessfully ?: false)
                }
                // Clearing after notifying means each stored listener runs at most once.
                listeners.clear()
            }
        }
    }

    /**
     * Initialise the Xandr SDK.
     * Needs to be initialised before it can be used.
     * Returns the status when the initialisation is finished, `false` when there is no Xandr config.
     */
    private suspend fun initializeXandr(context: Context, xandr: InitConfig.Xandr?): Boolean =
        acceptNotNull(xandr) { config ->
            suspendCancellableCoroutine<Boolean?> {
                // The coroutine resumes once the SDK callback reports completion, unless it is cancelled first.
                XandrSDKPreInitialisation(config.memberId, context) { initCompleted ->
                    it.resume(initCompleted)
                }
            }
        } ?: false

    /**
     * Add a listener when the SDKs are initialised.
     * The listener will be trigger, as soon it is added whenever the SDKs are already finished with initialising.
     * If the SDKs are still busy initialising, the [success] callback will be stored and wil be called whenever the
     * initialisation is finished.
     * The listener is able to subscribe to the lifecycle of the [lifecycleOwner] and will remove the listener if the lifecycle is destroyed.
     */
    internal fun addTechnologyIsInitialisedListener(
        lifecycleOwner: LifecycleOwner,
        success: (Boolean) -> Unit,
    ) {
        synchronized(this) {
            // When initialisation has already finished, the listener runs at once on the calling
            // thread rather than on the main thread.
            areTechnologiesInitialized.acceptNotNull {
                success.invoke(it)
            } ?: run {
                listeners.add(success)
                lifecycleOwner.lifecycle.addObserver(
                    object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // This drops the pending listener, so it is never invoked after its
                            // owner is destroyed.
                            listeners.remove(success)
                        }
                    },
                )
            }
        }
    }

    companion object {
        /** The one initializer that the startup task runs and the AdManager waits on. */
        internal val instance = SDKsInitializer()
    }
}
