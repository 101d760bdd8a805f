package nl.pellatix.edition.identity.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.repository.AuthRepository

/**
 * Each later change of the login state (true: logged in), without the current one.
 */
class ObserveLoggedInStateChangeUseCase @Inject constructor(
    private val repository: AuthRepository,
) {
    operator fun invoke(): Flow<Boolean> = repository.observeLoggedInState().drop(1).map { it == LoggedInState.LOGGED_IN }
}
