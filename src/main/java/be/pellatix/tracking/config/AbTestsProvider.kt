package be.pellatix.tracking.config

/**
 * The A/B tests the user is in, read on each tracked event.
 */
interface AbTestsProvider {
    val abTests: List<AbTest>
}

data class AbTest(val experiment: String, val variant: String)
