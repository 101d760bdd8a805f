package be.pellatix.advertising.cxense

import android.content.Context

import be.pellatix.advertising.userprofile.base.UserProfileInitializer
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig

import com.cxense.cxensesdk.AltetraSdk

import java.util.concurrent.TimeUnit

internal class AltetraUserProfileInitializer(
  private val altetraSdkFactory: AltetraSdkFactory = AltetraSdkFactory,
  private val isDebuggable: Boolean = false
) : UserProfileInitializer<UserProfileConfig.Altetra> {
  override fun init(applicationContext: Context, config: UserProfileConfig.Altetra): InitializationResult {
    // Destructuring binds by component order, so reordering the config's fields changes what lands
    // in each name.
    val (cxUser, cxApiKey, _, segments) = config
    val altetra = altetraSdkFactory.create()
    altetra.configuration.setCredentialsProvider(AltetraCredentialProvider(cxUser, cxApiKey))

    if (isDebuggable) {
      // Debuggable builds dispatch every 10 seconds instead of the SDK's default period.
      altetra.configuration.setDispatchPeriod(10, TimeUnit.SECONDS)
    }

    return InitializationResult(
      userSegmentsManager = AltetraUserSegmentsManager(altetra, null, segments),
      eventsManager = AltetraEventsManager(altetra)
    )
  }

  /**
   * Default factory; create hands back the shared SDK instance.
   */
  companion object AltetraSdkFactory {
    fun create(): AltetraSdk = AltetraSdk.getInstance()
  }
}
