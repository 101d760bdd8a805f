package nl.pellatix.edition.domaindata.readhistory.domain

import javax.inject.Inject
import nl.pellatix.readhistory.ReadHistory

/**
 * Counts a read of the content under [readHistoryKey]: from then on it shows as read.
 */
class IncrementHistoryReadCountUseCase @Inject constructor() {
    operator fun invoke(readHistoryKey: String) = ReadHistory.markAsRead(readHistoryKey)
}
