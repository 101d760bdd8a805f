package nl.pellatix.edition.push.domain.usecase

import javax.inject.Inject
import nl.pellatix.edition.push.data.PushNotificationPermissionDataSource

/**
 * Reads the notification permission from the system again, e.g. after the user returns from its settings.
 */
class UpdatePushNotificationPermissionsUseCase @Inject constructor(
    private val dataSource: PushNotificationPermissionDataSource,
) {

    operator fun invoke() = dataSource.update()
}
