/*
 * Implements OptionalErrorMapper, but its factory ignores both arguments and returns null for
 * every exception.
 */
package nl.pellatix.edition.viewmodel.eom

import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.viewmodel.OptionalErrorMapper

class DebugErrorMapper : OptionalErrorMapper {
    companion object {
        fun of(exception: RepositoryException, allowDebugMessages: Boolean): DebugErrorMapper? {
            return null
        }
    }
}
