package nl.pellatix.edition.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Please note: This class is only to be used for "events".
 * For "state", use LiveData instead.
 * Each value is passed to the observers as an event that can be consumed,
 * after which the wrapped value is reset.
 */
class ConsumingLiveData<T>(private val wrapped: MutableLiveData<T> = MutableLiveData()) {
    /**
     * True while a consumer runs, so the null written during the reset reaches no handler.
     */
    private var consuming: Boolean = false

    /**
     * MutableLiveData.value must be set on the main thread.
     */
    fun setValue(value: T) {
        wrapped.value = value
    }

    fun observe(lifecycle: Lifecycle, handler: (ConsumableEvent<T>) -> Unit) {
        val source = lifecycle
        wrapped.observe(
            object : LifecycleOwner { override val lifecycle = source },
            { value ->
                if (!consuming) {
                    handler(ConsumableEventImpl(value))
                }
            },
        )
    }

    /**
     * A handler may leave the event unconsumed; then the value stays and other observers still
     * receive it.
     */
    interface ConsumableEvent<T> {
        fun consumeNotNull(consumer: (T) -> Unit)
    }

    inner class ConsumableEventImpl<T>(private val value: T?) : ConsumableEvent<T> {
        /**
         * Runs synchronously on the main thread, so the flag covers the dispatch caused by the
         * reset below.
         */
        private fun consumeSafely(consume: () -> Unit) {
            consuming = true
            consume()

            // Reset the value that is contained in the wrapped live data,
            // so that no other observers are able to consume it.
            wrapped.value = null

            consuming = false
        }

        /**
         * A null value calls no consumer and leaves the stored value as it is.
         */
        override fun consumeNotNull(consumer: (T) -> Unit) {
            value?.let {
                consumeSafely { consumer(it) }
            }
        }
    }
}
