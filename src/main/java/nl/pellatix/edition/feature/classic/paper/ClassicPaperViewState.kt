package nl.pellatix.edition.feature.classic.paper

import android.net.Uri

/** The reader: loading the paper's PDF, showing it, or the reason it cannot be shown. */
sealed class ClassicPaperViewState {
    data object Loading : ClassicPaperViewState()
    data class Success(val cnvLocalUri: Uri) : ClassicPaperViewState()
    data class Error(val message: String) : ClassicPaperViewState()
}
