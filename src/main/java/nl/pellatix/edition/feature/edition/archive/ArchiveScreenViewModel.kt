/*
 * Drives the edition archive screen by exposing a view state that starts as Loading. After that,
 * the state mirrors the papers delegate's papersViewState, with each value passed through the
 * mapper. The ViewModel also implements PapersDelegate by forwarding to the injected
 * implementation, so the screen can use those members directly.
 */
package nl.pellatix.edition.feature.edition.archive

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.edition.feature.edition.archive.mapper.ArchiveViewStateMapper
import nl.pellatix.edition.feature.edition.archive.tracking.EditionArchiveTrackingDelegate
import nl.pellatix.edition.feature.edition.shared.PapersDelegate
import nl.pellatix.edition.feature.edition.shared.PapersDelegateImpl
import nl.pellatix.edition.foundation.coroutines.launch

@HiltViewModel
class ArchiveScreenViewModel
@Inject
constructor(
    private val viewStateMapper: ArchiveViewStateMapper,
    private val trackingDelegate: EditionArchiveTrackingDelegate,
    papersDelegate: PapersDelegateImpl,
) : ViewModel(), PapersDelegate by papersDelegate {
    private val _viewState = MutableStateFlow<ArchiveScreenViewState>(ArchiveScreenViewState.Loading)
    val viewState = _viewState.asStateFlow()

    // The collector is started once at construction, and every papersViewState value after that
    // replaces the current view state with its mapped form.
    init {
        launch {
            papersDelegate.papersViewState.collect {
                _viewState.emit(viewStateMapper.invoke(it))
            }
        }
    }

    // Loading is emitted before the fetch so the screen leaves any error state right away. The
    // next mapped value from the init collector then replaces it.
    fun onRetryClicked() =
        launch {
            _viewState.emit(ArchiveScreenViewState.Loading)
            fetchPapers()
        }

    // Selection goes through the forwarded setSelectedPaper inside a coroutine.
    fun selectMobileEdition(editionId: String) =
        launch {
            setSelectedPaper(editionId)
        }

    // Unlike the two methods above, this one returns Unit rather than the result of launch.
    fun trackScreenView() {
        launch {
            trackingDelegate.trackScreenView()
        }
    }
}
