/*
 * Answers from [AuthRepository] whether a user is logged in at the moment of the call.
 */
package nl.pellatix.edition.identity.domain.usecase

import javax.inject.Inject
import nl.pellatix.edition.identity.domain.repository.AuthRepository

class IsLoggedInUseCase @Inject constructor(
    private val repository: AuthRepository,
) {
    operator fun invoke(): Boolean = repository.isLoggedIn()
}
