/*
 * Configures the Cxense SDK from a Cxense user profile config and returns the segment and event
 * managers that share that SDK.
 */
package be.pellatix.advertising.cxense

import android.content.Context

import be.pellatix.advertising.userprofile.base.UserProfileInitializer
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig

import com.cxense.cxensesdk.CxenseSdk

import java.util.concurrent.TimeUnit

internal class CxenseUserProfileInitializer(
  private val cxenseSdkFactory: CxenseSdkFactory = CxenseSdkFactory,
  private val isDebuggable: Boolean = false
) : UserProfileInitializer<UserProfileConfig.Cxense> {
  override fun init(applicationContext: Context, config: UserProfileConfig.Cxense): InitializationResult {
    // Destructures by position: the first, second and fourth components are used and the third is
    // ignored.
    val (cxUser, cxApiKey, _, segments) = config
    val cxense = cxenseSdkFactory.create()
    cxense.configuration.setCredentialsProvider(CxenseCredentialProvider(cxUser, cxApiKey))

    // When isDebuggable is true, the SDK dispatch period is set to 10 seconds; otherwise the SDK's
    // own setting stays.
    if (isDebuggable) {
      cxense.configuration.setDispatchPeriod(10, TimeUnit.SECONDS)
    }

    return InitializationResult(
      userSegmentsManager = CxenseUserSegmentsManager(cxense, null, segments),
      eventsManager = CxenseEventsManager(cxense)
    )
  }

  /**
   * This named companion is also the default cxenseSdkFactory, so init gets its SDK from
   * CxenseSdk.getInstance().
   */
  companion object CxenseSdkFactory {
    fun create(): CxenseSdk = CxenseSdk.getInstance()
  }
}
