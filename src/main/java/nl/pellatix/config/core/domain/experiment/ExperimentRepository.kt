package nl.pellatix.config.core.domain.experiment

/**
 * The variant of an experiment that this user is in, and the experiment's conversions.
 */
interface ExperimentRepository {
    fun getVariant(experiment: Experiment): Experiment.Variant

    fun trackConversion(experiment: Experiment)
}
