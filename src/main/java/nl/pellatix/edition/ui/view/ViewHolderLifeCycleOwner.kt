/*
 * Derives a view holder lifecycle from a parent lifecycle. An observer copies the parent's state
 * on each event, and any change of that state or of attached recomputes the registry this owner
 * exposes.
 */
package nl.pellatix.edition.ui.view

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

/**
 * Can be observed by [LifecycleObserver] like an activity's or fragment's [LifecycleOwner] can
 */
class ViewHolderLifeCycleOwner(private val parentLifecycle: Lifecycle) : LifecycleOwner {

    var attached: Boolean = false
        set(value) {
            // The equality check means that assigning the same value again does not touch the
            // registry.
            if (field != value) {
                field = value
                mergeStates()
            }
        }

    private var parentState: Lifecycle.State = parentLifecycle.currentState
        set(value) {
            if (field != value) {
                field = value
                mergeStates()
            }
        }

    private val internalLifeCycle = LifecycleRegistry(this)

    private val parentObserver = object : LifecycleObserver {
        @Keep
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onAny() {
            parentState = parentLifecycle.currentState
        }
    }

    init {
        parentLifecycle.addObserver(parentObserver)
    }

    override val lifecycle: Lifecycle
        get() = internalLifeCycle

    /**
     * Detached ViewHolders shouldn't be active anymore
     */
    private fun mergeStates() {
        // A RESUMED parent while detached gives CREATED. A DESTROYED parent stays DESTROYED, since
        // it is below CREATED. While attached, the parent state passes straight through.
        val newState = if (!attached && parentState.isAtLeast(Lifecycle.State.CREATED)) {
            Lifecycle.State.CREATED
        } else {
            parentState
        }

        internalLifeCycle.currentState = newState
    }
}
