package nl.pellatix.edition.domain.editionviewer

/**
 * Allowed top bar heights; JSON strings must match these names exactly.
 */
enum class TopBarHeight {
    regular, large
}
