/*
 * Gathers identifiers and device details into a single AppInfo snapshot. The brand name, display
 * version, device name and Android version are fixed values injected at construction. The user ID,
 * push token, Firebase installation ID and advertisement ID are read again from their repositories
 * and providers on every call.
 */
package nl.pellatix.edition.domain.data.app.info.usecase

import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.annotation.AndroidVersion
import nl.pellatix.common.annotation.AppDisplayVersion
import nl.pellatix.common.annotation.DeviceName
import nl.pellatix.edition.cloud.messaging.domain.repository.FirebaseInstanceIdRepository
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository
import nl.pellatix.edition.domain.data.app.info.model.AppInfo
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.network.AdvertisementIdProvider

class GetPublicAppInfoDataUseCase @Inject constructor(
    private val dpgBrand: DpgBrand,
    private val authRepository: AuthRepository,
    private val pushTokenRepository: PushTokenRepository,
    private val firebaseInstanceIdRepository: FirebaseInstanceIdRepository,
    private val advertisementIdProvider: AdvertisementIdProvider,
    @AppDisplayVersion private val appVersion: String,
    @DeviceName private val deviceName: String,
    @AndroidVersion private val androidVersion: String
) {
    /**
     * The named arguments are evaluated in the order written, so the lookups run one after
     * another. If any lookup throws, the exception propagates and no AppInfo is built.
     */
    suspend operator fun invoke(): AppInfo {
        return AppInfo(
            appName = dpgBrand.name,
            customerId = authRepository.getUserId(),
            appVersion = appVersion,
            pushToken = pushTokenRepository.pushToken,
            firebaseInstallationId = firebaseInstanceIdRepository.getFirebaseInstanceId(),
            deviceModel = deviceName,
            androidVersion = androidVersion,
            advertisementId = advertisementIdProvider.getId()
        )
    }
}
