/*
 * Contract for asynchronous segment lookup: results map keys to value sets, and errors go to
 * failureHandler.
 */
package be.pellatix.advertising.userprofile.base

import be.pellatix.advertising.userprofile.base.model.UserProfileConsents

interface UserSegmentsManager {
    fun segments(
        consents: UserProfileConsents,
        successHandler: (Map<String, Set<String>>) -> Unit,
        failureHandler: (Throwable) -> Unit
    )
}
