/*
 * Sends a user's problem report through the report transport, attaching a device-info text
 * assembled at send time from fixed app build values, the current push token, the login state and
 * Android Build fields. The whole send runs inside RepositoryResult.runInRepositoryScope on the
 * injected coroutine context, and its outcome is returned as a RepositoryResult.
 */
package nl.pellatix.edition.repositories

import android.os.Build
import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository

class WebcareRepositoryImpl(
    private val coco: CoroutineContext,
    private val reportProblemRetrofitRepo: ReportProblemRetrofitRepository,
    private val pushTokenRepository: PushTokenRepository,
    private val accessTokenRepository: SelectivesAccessTokenRepository,
    private val baseMessage: String,
) : WebcareRepository {

    override suspend fun postProblemInfo(
        userEmail: String,
        userName: String,
        userDescription: String
    ) = RepositoryResult.runInRepositoryScope(coco) {
        // generateDeviceInfo is evaluated inside the scope block, so the push token and user id
        // are read on the injected context at the moment of sending.
        reportProblemRetrofitRepo.postProblemInfo(
            userEmail = userEmail,
            userName = userName,
            userDescription = userDescription,
            deviceInfo = generateDeviceInfo()
        )
    }

    /**
     * Login identifier falls back to "-" when no access token exists, and the security patch falls
     * back to "-" below API level M, where that Build field does not exist.
     */
    private fun generateDeviceInfo() = baseMessage + """
            App info:
            Display version: 5.37.1 (23052132) 
            Build Type: release
            Version Code: 23052132
            Version Name: 5.37.1
            Push Token: ${pushTokenRepository.pushToken}
            
            Auth info:
            Login identifier: ${
        if (accessTokenRepository.hasAccessToken()) accessTokenRepository.getUserId() else "-"
    }
            
            Device (build) info:
            Brand: ${Build.BRAND}
            Model: ${Build.MODEL}
            Manufacturer: ${Build.MANUFACTURER}
            Board: ${Build.BOARD}
            Id: ${Build.ID}
            
            Android version:
            VERSION.RELEASE: ${Build.VERSION.RELEASE}
            VERSION.SDK: ${Build.VERSION.SDK_INT}
            VERSION.SECURITY_PATCH: ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Build.VERSION.SECURITY_PATCH else "-"}
        """.trimIndent()
}
