package nl.pellatix.edition.temptation.domain.repository

import nl.pellatix.edition.temptation.domain.model.PayWallConfiguration
import nl.pellatix.edition.temptation.domain.model.PayWallState

interface PayWallRepository {
    /**
     * The paywalls the paywall server shows this user before the content; [PayWallState.None] when
     * there are none or the server could not be asked.
     */
    suspend fun getPayWalls(
        payWallConfiguration: PayWallConfiguration,
        userId: String,
        useDarkMode: Boolean,
    ): PayWallState
}
