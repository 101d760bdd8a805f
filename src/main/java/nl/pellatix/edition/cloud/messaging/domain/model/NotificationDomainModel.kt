package nl.pellatix.edition.cloud.messaging.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A received push message, as the notification builder shows it and the push tracker reports it.
 */
sealed interface NotificationDomainModel {
    @Parcelize
    data class PushEventData(
        val title: String?,
        val message: String?,
        val imageUrl: String?,
        val tags: String?,
        val resNotificationId: String?,
        val recoPushId: String?,
    ) : NotificationDomainModel, Parcelable
}
