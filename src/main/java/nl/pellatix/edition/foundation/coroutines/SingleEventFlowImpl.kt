package nl.pellatix.edition.foundation.coroutines

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A flow of one-off events: each event is delivered once, to one collector, and waits in a buffer until one collects.
 */
interface SingleEventFlow<T> : Flow<T>

interface MutableSingleEventFlow<T> : SingleEventFlow<T> {
    fun tryEmit(value: T): Boolean
}

class SingleEventFlowImpl<T> private constructor(
    private val channel: Channel<T>,
) : MutableSingleEventFlow<T>, Flow<T> by channel.receiveAsFlow() {

    constructor() : this(Channel(Channel.BUFFERED))

    override fun tryEmit(value: T): Boolean = channel.trySend(value).isSuccess
}
