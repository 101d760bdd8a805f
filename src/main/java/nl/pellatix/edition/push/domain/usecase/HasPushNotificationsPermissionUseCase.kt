/*
 * Passes on the data source's permission StateFlow unchanged, so collectors get the current value
 * at once and each change after.
 */
package nl.pellatix.edition.push.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import nl.pellatix.edition.push.data.PushNotificationPermissionDataSource

class HasPushNotificationsPermissionUseCase @Inject constructor(
    private val dataSource: PushNotificationPermissionDataSource,
) {

    operator fun invoke(): StateFlow<Boolean> = dataSource.hasPermission
}
