package nl.pellatix.edition.navigation.model

/**
 * Which view of the edition screen's toggle is selected first.
 */
enum class EditionInitialToggleState {
    Classic,
    Digital,
}
