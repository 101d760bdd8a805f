/*
 * Models the states a paper screen can render: loading, a domain error, or content built from
 * either live (archive) or local papers. Both content variants share the paperPagerItems list and
 * also carry one paper of the same kind, while the companion holds fixed error view data.
 */
package nl.pellatix.edition.feature.edition.shared

import nl.pellatix.domain.base.DomainError
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.classicpaper.card.DownloadIndicatorViewData
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.viewdata.ResourceString

sealed class PapersViewState {

    sealed class Content : PapersViewState() {

        /**
         * Each subclass narrows the element type of this list to its own PaperViewData kind.
         */
        abstract val paperPagerItems: List<PaperViewData>

        data class LivePapers(
            val liveContentPaperViewData: List<PaperViewData.LiveContent>,
            override val paperPagerItems: List<PaperViewData.LiveContent>,
            val paperViewData: PaperViewData.LiveContent,
        ) : Content()

        data class LocalPapers(
            override val paperPagerItems: List<PaperViewData.LocalContent>,
            val paperViewData: PaperViewData.LocalContent,
        ) : Content()

    }

    data class Error(val error: DomainError) : PapersViewState()

    data object Loading : PapersViewState()

    data class PublicationCardViewData(
        val paper: PaperViewData,
        val downloadIndicatorViewData: DownloadIndicatorViewData,
    )

    companion object {
        val errorViewData: ErrorViewData = ErrorViewData(
            illustration = R.drawable.error_generic_icon,
            message = ResourceString(R.string.Android_snackbar_error_generic),
            actionText = ResourceString(R.string.Android_snackbar_error_retryButton)
        )

        /**
         * Sets only a message, unlike errorViewData, which also sets an illustration and retry
         * action text.
         */
        val noConnexionErrorViewData: ErrorViewData = ErrorViewData(
            message = ResourceString(R.string.PaperLandingPage_classicPaper_toast_noInternetAvailableText),
        )

        /**
         * Must stay below errorViewData, because companion properties initialise in declaration
         * order and moving this line up would copy a value that is not yet set.
         */
        val errorViewDataWithRequiredUpdate: ErrorViewData = errorViewData.copy(isUpdateRequired = true)
    }
}
