package nl.pellatix.config.core.domain.experiment

/**
 * The app's experiments (A/B tests).
 */
sealed class Experiment {

    /** An A/A test on the article screen: both groups see the same, to check the setup. */
    data object AATest : Experiment()

    /** The group a user is in: enrolled in the experiment, its control group, or neither. */
    enum class Variant {
        Enrolled,
        Control,
        Default,
    }
}
