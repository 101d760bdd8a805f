/*
 * Saves the user's choice between the classic and digital edition through the toggle repository.
 */
package nl.pellatix.edition.domaindata.edition.domain.usecase

import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionToggleStateRepository

class SetPreferredEditionToggleStateUseCase(
    private val editionToggleStateRepository: EditionToggleStateRepository,
) {
    /**
     * After this write, readers of the repository's flow receive the new choice, and repeats are
     * dropped.
     */
    suspend operator fun invoke(editionToggleSelection: EditionToggleSelection) =
        editionToggleStateRepository.setPreferredSelection(editionToggleSelection)
}
