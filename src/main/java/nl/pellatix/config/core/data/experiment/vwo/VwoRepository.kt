/*
 * Maps each Experiment to its VWO key, asks the data source for that key's variation name, and
 * lets the VWO experiment turn the name into a variant. Conversions are sent under a
 * per-experiment event name.
 */
package nl.pellatix.config.core.data.experiment.vwo

import javax.inject.Inject
import nl.pellatix.config.core.domain.experiment.Experiment
import nl.pellatix.config.core.domain.experiment.ExperimentRepository

internal class VwoRepository @Inject constructor(
  private val vwoDataSource: VwoDataSource
) : ExperimentRepository {

  override fun getVariant(experiment: Experiment): Experiment.Variant {
    val vwoExperiment = getVwoExperiment(experiment)
    return vwoExperiment.variantFor(vwoDataSource.getVariationNameForTestKey(vwoExperiment.key))
  }

  override fun trackConversion(experiment: Experiment) {
    vwoDataSource.trackConversion(getConversionEventName(experiment))
  }

  private fun getVwoExperiment(experiment: Experiment): VwoExperiment {
    return when (experiment) {
      // The when has no else branch, so a new Experiment case needs a branch here and in
      // getConversionEventName.
      Experiment.AATest -> VwoExperiment.AATest
    }
  }

  private fun getConversionEventName(experiment: Experiment): String {
    return when (experiment) {
      Experiment.AATest -> "aaTestEventName"
    }
  }
}
