/*
 * Holds whether the app may post notifications, read once when this singleton is created. The
 * value changes only when update() is called, so system settings changed later aren't seen until
 * then.
 */
package nl.pellatix.edition.push.data

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the app may post notifications, as last read from the system.
 */
@Singleton
class PushNotificationPermissionDataSource @Inject constructor(
    @ApplicationContext context: Context,
) {

    private val notificationManager = NotificationManagerCompat.from(context)

    private val _hasPermission = MutableStateFlow(notificationManager.areNotificationsEnabled())
    val hasPermission: StateFlow<Boolean> = _hasPermission.asStateFlow()

    /**
     * StateFlow drops equal values, so an update that finds no change emits nothing to collectors.
     */
    fun update() {
        _hasPermission.value = notificationManager.areNotificationsEnabled()
    }
}
