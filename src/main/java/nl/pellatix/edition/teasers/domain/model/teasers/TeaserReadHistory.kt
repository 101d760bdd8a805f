package nl.pellatix.edition.teasers.domain.model.teasers

/**
 * Whether a teaser takes part in the read history, and under which identifier.
 */
sealed class TeaserReadHistory {
    data class Enabled(val identifier: String) : TeaserReadHistory()
    data object Disabled : TeaserReadHistory()
}
