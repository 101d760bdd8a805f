/*
 * Forwards each value downstream and replaces null with "Classic", so collectors always receive a
 * non-null string.
 */
package nl.pellatix.edition.domaindata.edition.data.repository

import kotlinx.coroutines.flow.FlowCollector

class ToggleStateCollector(private val downstream: FlowCollector<String>) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val nonNullValue = value ?: "Classic"
        downstream.emit(nonNullValue)
    }
}
