/*
 * Launches the VWO SDK at app startup with the given API key, and logs load success or failure
 * through a status listener.
 */
package nl.pellatix.config.core.data.experiment.vwo

import android.content.Context
import com.q42.tolbaaken.Tolbaaken
import com.vwo.mobile.VWO
import com.vwo.mobile.events.VWOStatusListener
import nl.pellatix.edition.startup.StartupTask

public class VwoStartupTask constructor(
  private val context: Context,
  private val apiKey: String
) : StartupTask {

  override fun onStartup() {
    VWO.with(context, apiKey)
      .launch(
        object : VWOStatusListener {
          override fun onVWOLoaded() = Tolbaaken.info { "on VWO Loaded" }
          override fun onVWOLoadFailure(reason: String) = Tolbaaken.info { "on VWO Load failure $reason" }
        }
      )
    // This is logged once launch returns, while the loading outcome arrives only through the
    // listener callbacks.
    Tolbaaken.info { "StartupTask#onStartup VWO completed" }
  }
}
