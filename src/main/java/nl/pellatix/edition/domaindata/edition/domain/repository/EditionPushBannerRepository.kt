package nl.pellatix.edition.domaindata.edition.domain.repository

import kotlinx.coroutines.flow.Flow

interface EditionPushBannerRepository {
    /** Whether the digital paper shows its banner that invites to switch on the edition push. */
    fun shouldShowPushBanner(): Flow<Boolean>

    suspend fun markDismissedByUser()
}
