/*
 * Loads the edition archive into a ViewModelLiveData and exposes its binding model. fetchArchive
 * hands ViewModelLiveData a block that fetches the archive from the repository and maps a
 * successful result to view data. While mapping, each edition is checked against the edition file
 * system to mark whether it is available offline. The coroutine context defaults to
 * Dispatchers.Main and can be replaced through the constructor. onCleared forwards to the LiveData
 * so it can release its own state.
 */
package nl.pellatix.edition.viewmodel.eom

import android.content.Context

import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.domain.eom.MobileEditionArchive
import nl.pellatix.edition.repositories.eom.MobileEditionArchiveRepository
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class EomArchiveViewModel(
    private val repository: MobileEditionArchiveRepository,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {

    companion object {
        fun getInstance(context: Context) = EomArchiveViewModel(
            MobileEditionArchiveRepository.getInstance(context)
        )
    }

    val liveData = ViewModelLiveData<EditionArchiveViewData>()
    val bindingModel = liveData.bindingModel

    /**
     * reason and cancelExisting are passed through unchanged as loadingReason and the cancel flag.
     */
    fun fetchArchive(reason: Any, cancelExisting: Boolean = false) {
        liveData.loadInViewModelScope(
            this,
            coco,
            cancelExisting,
            loadingReason = reason
        ) {
            repository.getArchive()
                .mapResult {
                    viewData(it)
                }
        }
    }

    /**
     * Each edition is mapped in order, with one areAllAssetsDownloaded call per edition, and every
     * item gets the archive's shared root. For example, an archive of three editions yields three
     * items in the same order.
     */
    private fun viewData(mobileEditionArchive: MobileEditionArchive): EditionArchiveViewData {
        return EditionArchiveViewData(
            mobileEditionArchive.editions.map {
                val isOfflineAvailable = repository.editionFileSystem.areAllAssetsDownloaded(
                    it.convertToEditionArchiveItem()
                )
                it.toViewData(mobileEditionArchive.root, isOfflineAvailable)
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        liveData.onCleared()
    }
}
