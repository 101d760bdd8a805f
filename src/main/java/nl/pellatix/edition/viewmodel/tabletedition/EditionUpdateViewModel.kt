/*
 * Checks for newer editions when the view model is created and publishes the mapped result in
 * viewState. markHandled clears the published value, and onCleared forwards cleanup to the live
 * data.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.repositories.edition.NewerEditionAvailable
import nl.pellatix.edition.repositories.edition.TabletEditionUpdateRepository
import nl.pellatix.edition.viewmodel.ViewModelLiveData

internal class EditionUpdateViewModel(
    private val coco: CoroutineContext,
    private val updateRepository: TabletEditionUpdateRepository
) : ViewModel() {

    val viewState = ViewModelLiveData<EditionUpdateState>()

    init {
        checkForUpdates()
    }

    override fun onCleared() {
        super.onCleared()
        viewState.onCleared()
    }

    fun markHandled() {
        viewState.clear()
    }

    /**
     * Any NewerEditionAvailable subtype other than these two throws IllegalStateException through
     * error.
     */
    fun repoResultToViewResult(result: NewerEditionAvailable): EditionUpdateState {
        return when (result) {
            is NewerEditionAvailable.CompletelyNewEditionAvailable -> {
                EditionUpdateState.NewEditionAvailable(result.edition)
            }
            is NewerEditionAvailable.EditionUpdateAvailable -> {
                EditionUpdateState.EditionUpdateAvailable(result.edition)
            }
            else -> error("Unable to handle type: $result")
        }
    }

    fun checkForUpdates() {
        viewState.loadInViewModelScope(this, coco) {
            // The load runs in this view model's scope on coco, converting the repository answer
            // with repoResultToViewResult before it reaches viewState.
            updateRepository.checkNewOrUpdatedEditionAvailable().mapResult(::repoResultToViewResult)
        }
    }

    /**
     * Just runs checkForUpdates again.
     */
    fun checkForUpdated() {
        checkForUpdates()
    }
}
