package nl.pellatix.config.core.domain.experiment

import javax.inject.Inject

/**
 * Records that the user reached the goal of [Experiment].
 */
class TrackExperimentConversionUseCase @Inject constructor(
    private val repository: ExperimentRepository,
) {
    operator fun invoke(experiment: Experiment) = repository.trackConversion(experiment)
}
