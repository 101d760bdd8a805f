package nl.pellatix.config.core.domain.experiment

/**
 * Declares no members, so implementations share nothing callers can rely on through this type.
 */
interface ExperimentRepository
