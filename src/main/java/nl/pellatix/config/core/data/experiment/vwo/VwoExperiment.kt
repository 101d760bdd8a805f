package nl.pellatix.config.core.data.experiment.vwo

import nl.pellatix.config.core.domain.experiment.Experiment

/**
 * The experimental setup of VWO. Maps an [Experiment] to a data structure that supports variable
 * return types and delegates the real code to execute in the respective experiment via [variantFor].
 */
internal sealed class VwoExperiment(val key: String) {

  abstract fun variantFor(name: String?): Experiment.Variant

  /**
   * The key must match the test key configured in VWO.
   */
  object AATest : VwoExperiment("a-a-test-article-android") {

    override fun variantFor(name: String?): Experiment.Variant {
      // Matching ignores case; a null or unrecognised variation name yields Default.
      return when (name?.lowercase()) {
        "experiment" -> Experiment.Variant.Enrolled
        "control" -> Experiment.Variant.Control
        else -> Experiment.Variant.Default
      }
    }
  }
}
