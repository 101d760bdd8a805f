package nl.pellatix.config.core.domain.experiment

import javax.inject.Inject

/**
 * The group the user is in for [Experiment].
 */
class GetExperimentVariantUseCase @Inject constructor(
    private val repository: ExperimentRepository,
) {
    operator fun invoke(experiment: Experiment): Experiment.Variant = repository.getVariant(experiment)
}
