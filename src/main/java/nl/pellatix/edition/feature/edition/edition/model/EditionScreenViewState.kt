/*
 * Lists every state the edition screen can be in: loading, error, live or local content, or a
 * blocking paywall. Because the hierarchy is sealed, an exhaustive `when` can pick the UI. Each
 * content variant pairs the matching header and paper types, live with live and local with local.
 */
package nl.pellatix.edition.feature.edition.edition.model

import androidx.compose.runtime.Immutable
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.ui.components.error.ErrorViewData

sealed class EditionScreenViewState {
    data class Loading(val style: EditionToggleSelection) : EditionScreenViewState()

    data class Error(val error: ErrorViewData) : EditionScreenViewState()

    sealed class Content : EditionScreenViewState() {
        data class LiveScreenViewData(
            val paperViewData: PaperViewData.LiveContent,
            val headerViewData: EditionHeaderViewData.Live,
            val editionToggleSelection: EditionToggleSelection,
        ) : Content()

        data class LocalScreenViewData(
            val headerViewData: EditionHeaderViewData.Local,
            val paperViewData: PaperViewData.LocalContent,
            val noConnexionErrorViewData: ErrorViewData,
        ) : Content()
    }

    @Immutable
    data class BlockingPayWall(val payWallState: PayWallState.Available) : EditionScreenViewState()
}
