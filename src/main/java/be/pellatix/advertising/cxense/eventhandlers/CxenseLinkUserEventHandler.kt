/*
 * Links the SDK's default user to each external identity carried by a link-users event. Every
 * parameter except "method" that has a non-empty value becomes an identity, built from its value
 * and key by CxenseUserIdentifier. Each identity is sent by its own call, and the outcome is only
 * logged in that call's callback.
 */
package be.pellatix.advertising.cxense.eventhandlers

import be.pellatix.advertising.cxense.models.CxenseUserIdentifier
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

import com.cxense.cxensesdk.CxenseSdk
import com.cxense.cxensesdk.LoadCallback
import com.cxense.cxensesdk.model.UserIdentity

class CxenseLinkUserEventHandler(
    val cxenseSdk: CxenseSdk,
    val logger: Logger = Logger
) {

    fun handleEvent(event: UserProfileEvent.LinkUsers) {
        // With no default user id there is nothing to link to, so the event is dropped without
        // logging.
        val cxenseUserId = cxenseSdk.defaultUserId ?: return
        val values = event.parameters
            .filterKeys { key -> key != "method" }
            .filter { (_, value) -> value.isNotEmpty() }
            .map { (key, value) ->
                CxenseUserIdentifier.asUserIdentity(value, key)
            }

        // One request is made per identity, and a failure in one is only logged, so it does not
        // stop the others from being sent.
        values.forEach { userIdentity ->
            logger.d("Linking with external user id: $userIdentity")
            cxenseSdk.setUserExternalLink(
                cxenseUserId,
                userIdentity,
                object : LoadCallback<UserIdentity> {
                    override fun onSuccess(segments: UserIdentity) {
                        logger.d("User linked successfully")
                    }

                    override fun onError(error: Throwable) {
                        logger.e("Unable to link user: ${error.message}", error)
                    }
                }
            )
        }
    }
}
