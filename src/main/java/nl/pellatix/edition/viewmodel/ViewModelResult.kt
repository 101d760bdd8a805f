/*
 * Wraps a repository result so callers can tell which kind of repository failure it holds, by
 * pulling the exception out through transform and checking its subtype.
 */
package nl.pellatix.edition.viewmodel

import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.RepositoryResult

class ViewModelResult<T> private constructor(
    val repositoryResult: RepositoryResult<T>
) {
    /**
     * A null exception fails the is-check, so a result without an error reports neither cause.
     */
    fun isCausedByNoConnection() =
        (repositoryResult.transform { _, e -> e } as RepositoryException?)
            .let { it is RepositoryException.ResourceNotAvailable }

    fun isCausedByApiError() =
        (repositoryResult.transform { _, e -> e } as RepositoryException?)
            .let { it is RepositoryException.Network }

    companion object {
        fun <T> of(repositoryResult: RepositoryResult<T>): ViewModelResult<T> =
            ViewModelResult(repositoryResult)
    }

}
