package nl.pellatix.config.core.data.experiment.vwo

import com.vwo.mobile.VWO
import javax.inject.Inject

/**
 * Reads the user's variations from the VWO SDK, which VwoStartupTask launched.
 */
internal class VwoDataSource @Inject constructor() {

  fun getVariationNameForTestKey(testKey: String): String? = VWO.getVariationNameForTestKey(testKey)

  fun trackConversion(goalIdentifier: String) {
    VWO.trackConversion(goalIdentifier)
  }
}
