package nl.pellatix.edition.domain.messaging

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import javax.inject.Inject

/**
 * Suppresses Firebase in-app messages (true) or lets them show again (false).
 */
class SuppressFirebaseInAppMessagingUseCase @Inject constructor() {
    operator fun invoke(suppress: Boolean) {
        FirebaseInAppMessaging.getInstance().isMessagesSuppressed = suppress
    }
}
