package nl.pellatix.edition.domaindata.edition.domain.model

import nl.pellatix.edition.navigation.model.EditionInitialToggleState

/**
 * Which edition the edition screen shows: the classic paper, the digital one, or only the digital one (brands
 * without a classic paper).
 */
enum class EditionToggleSelection {
    Classic,
    Digital,
    DigitalOnly,
}

fun EditionInitialToggleState.mapToEditionToggleSelection(): EditionToggleSelection = when (this) {
    EditionInitialToggleState.Classic -> EditionToggleSelection.Classic
    EditionInitialToggleState.Digital -> EditionToggleSelection.Digital
}
