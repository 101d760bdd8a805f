package nl.pellatix.readhistory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The content the reader has opened in this run of the app, by read-history identifier.
 */
object ReadHistory {
    private val readIdentifiers = MutableStateFlow<Set<String>>(emptySet())

    val read: StateFlow<Set<String>> = readIdentifiers.asStateFlow()

    /** A blank identifier names no content and is not remembered. */
    fun markAsRead(identifier: String) {
        if (identifier.isNotBlank()) readIdentifiers.update { it + identifier }
    }
}
