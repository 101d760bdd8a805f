/*
 * Fills in the current user id from AuthorizationRepository and passes it, with the content and
 * the dark-mode flag, to PayWallRepository, so callers only name the content.
 */
package nl.pellatix.edition.temptation.domain.usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.temptation.domain.model.PayWallConfiguration
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.domain.repository.PayWallRepository

/**
 * The paywall state of one piece of content for the current user (empty user id when logged out).
 */
class GetPayWallStateUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val payWallRepository: PayWallRepository,
) {
    /**
     * The user id is read on each call, so a login between two checks changes the next request;
     * the application context keeps this lookup from holding on to an activity.
     */
    suspend operator fun invoke(payWallConfiguration: PayWallConfiguration, useDarkMode: Boolean): PayWallState =
        payWallRepository.getPayWalls(
            payWallConfiguration = payWallConfiguration,
            userId = AuthorizationRepository.getInstance(context).userId,
            useDarkMode = useDarkMode,
        )
}
