package nl.pellatix.edition.push.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.push.domain.usecase.HasPushNotificationsPermissionUseCase
import nl.pellatix.edition.push.domain.usecase.UpdatePushNotificationPermissionsUseCase
import nl.pellatix.edition.push.ui.PushSettingsDelegate
import nl.pellatix.edition.push.ui.PushSettingsDelegateImpl

@Module
@InstallIn(SingletonComponent::class)
object PushModule {

    @Provides
    fun providePushSettingsDelegate(
        updatePushNotificationPermissionsUseCase: UpdatePushNotificationPermissionsUseCase,
        hasPushNotificationsPermissionUseCase: HasPushNotificationsPermissionUseCase,
    ): PushSettingsDelegate = PushSettingsDelegateImpl(
        updatePushNotificationPermissionsUseCase = updatePushNotificationPermissionsUseCase,
        hasPushNotificationPermissionUseCase = hasPushNotificationsPermissionUseCase,
    )
}
