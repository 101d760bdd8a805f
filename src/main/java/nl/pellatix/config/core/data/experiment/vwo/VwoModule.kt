package nl.pellatix.config.core.data.experiment.vwo

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.config.core.domain.experiment.ExperimentRepository

/**
 * Installed in the singleton component; experiments are read through VWO.
 */
@InstallIn(SingletonComponent::class)
@Module
internal interface VwoModule {
  @Binds
  fun bindExperimentRepository(vwoRepository: VwoRepository): ExperimentRepository
}
