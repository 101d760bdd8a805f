/*
 * Chooses which edition toggle selection to expose, giving a fixed selection for some brands and
 * otherwise deferring to the repository's stored preference.
 */
package nl.pellatix.edition.domaindata.edition.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import nl.pellatix.common.DpgBrand
import nl.pellatix.common.any
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionToggleStateRepository

class GetEditionToggleStateUseCase(
    private val editionToggleStateRepository: EditionToggleStateRepository,
    private val dpgBrand: DpgBrand
) {

    // Margriet and Libelle always use the digital-only selection
    operator fun invoke(): Flow<EditionToggleSelection> =
        if (dpgBrand.any(DpgBrand.Margriet, DpgBrand.Libelle)) {
            // flowOf emits this one value and completes, so collectors never see later changes for
            // these brands.
            flowOf(EditionToggleSelection.DigitalOnly)
        } else {
            // Every other brand follows whatever the repository flow emits.
            editionToggleStateRepository.getPreferredSelection()
        }

}
