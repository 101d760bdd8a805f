package nl.pellatix.edition.foundation.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each call constructs a new instance; nothing is shared between calls.
 */
fun mutableSingleEventFlow(): MutableSingleEventFlow = SingleEventFlowImpl()

// Re-emits every single event into a cold Flow for each collector.
fun SingleEventFlow.asFlow(): Flow<Any?> = flow {
    this@asFlow.collect { value -> emit(value) }
}
