package nl.pellatix.edition.foundation.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each call constructs a new instance; nothing is shared between calls.
 */
fun <T> mutableSingleEventFlow(): MutableSingleEventFlow<T> = SingleEventFlowImpl()

// Re-emits every single event into a cold Flow for each collector.
fun <T> SingleEventFlow<T>.asFlow(): Flow<T> = flow {
    this@asFlow.collect { value -> emit(value) }
}
