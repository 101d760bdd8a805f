/*
 * Passes on the repository's login-state flow unchanged; unlike ObserveLoggedInStateChangeUseCase,
 * it keeps the first emitted value.
 */
package nl.pellatix.edition.identity.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.repository.AuthRepository

/**
 * The current login state first, then each change.
 */
class ObserveIsLoggedInStateUseCase @Inject constructor(
    private val repository: AuthRepository,
) {
    operator fun invoke(): Flow<LoggedInState> = repository.observeLoggedInState()
}
