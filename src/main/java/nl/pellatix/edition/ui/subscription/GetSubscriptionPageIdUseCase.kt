package nl.pellatix.edition.ui.subscription

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import nl.pellatix.edition.ui.main.SubscriptionPageId

/**
 * The article that replaces the edition tab while Remote Config names one under
 * "subscription_page_id"; a blank value means none.
 */
class GetSubscriptionPageIdUseCase @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig,
) {
    operator fun invoke(): SubscriptionPageId =
        remoteConfig.getString("subscription_page_id").takeIf { it.isNotBlank() }
            ?.let { SubscriptionPageId.Available(it) } ?: SubscriptionPageId.None
}
