/*
 * Loads the edition archive when constructed and again on each download or forceRefresh, and
 * publishes every edition paired with whether its content is stored locally. The archive
 * repository supplies the list, and the content repository is checked once per edition. The work
 * runs in the view model's scope on the injected context, which getInstance sets to
 * Dispatchers.Main.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import android.content.Context

import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class EditionArchiveViewModel(
    private val tabletEditionArchiveRepository: TabletEditionArchiveRepository,
    private val tabletEditionContentRepository: TabletEditionContentRepository,
    private val main: CoroutineContext
) : ViewModel() {

    /** Map of all editions, with a boolean indicating whether it is locally available or not */
    val viewState = ViewModelLiveData<Map<EditionArchiveItem, Boolean>>()

    init {
        // Set before the first load so that the loading state holds from construction onward.
        viewState.bindingModel.loading = true
        download()
    }

    /** Try to download the edition archive */
    fun download() {
        viewState.loadInViewModelScope(this, main) {
            tabletEditionArchiveRepository.downloadArchive().mapResult { editions ->
                editions.associateWith {
                    tabletEditionContentRepository.isLocallyAvailable(it)
                }
            }
        }
    }

    /**
     * Same as download: it reruns the whole archive request.
     */
    fun forceRefresh() = download()

    companion object {
        fun getInstance(context: Context): EditionArchiveViewModel {
            return EditionArchiveViewModel(
                TabletEditionArchiveRepository.getInstance(context),
                TabletEditionContentRepository.getInstance(context),
                Dispatchers.Main
            )
        }
    }
}
