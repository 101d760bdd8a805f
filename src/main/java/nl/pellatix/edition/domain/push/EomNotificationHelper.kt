package nl.pellatix.edition.domain.push

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.eom.SlimEditionFragment

/**
 * The news notification of a new mobile edition (EOM). Only the live (phone) app has the mobile edition: the
 * edition (tablet) app shows none (null). A tap opens the phone's edition tab on the pushed edition (a running main
 * screen gets it as a new intent).
 */
class EomNotificationHelper(private val context: Context, private val appFeature: AppFeature) {

    fun create(notification: PellatixNotification.EomEditorialNotification): Notification? =
        appFeature.conditional(live = notification, edition = null)?.let {
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_NEWS)
                .setupBasicNotification(
                    pushPendingIntent(
                        context, it,
                        PhoneMainActivity.createIntentForEom(context, SlimEditionFragment.createInstanceArgs(editionPath = it.editionUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    ),
                    it.title, it.message
                )
                .build()
        }
}
