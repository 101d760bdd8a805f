/*
 * Drives a tablet edition-loading screen: it downloads the edition archive, chooses which edition
 * to open, runs that edition's loader and publishes the outcome through viewState. Control runs
 * setupArchiveItem, then setArchiveItem, then getArchiveToLoad, then load, then
 * handleLoadComplete, which posts an Edition state. A failed archive download posts an Error state
 * instead. itemToLoad keeps the chosen edition so the error dialog's retry can reload it, or
 * restart from the archive when none was chosen.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository

/**
 * coco is the context for the coroutines launched here, except handleLoadComplete, which always
 * posts on Dispatchers.Main.
 */
class TabletIntermediateLoadViewModel(
    private val coco: CoroutineContext = Dispatchers.Main,
    private val editionService: CachingTabletEditionRepository,
    private val tabletEditionArchiveRepository: TabletEditionArchiveRepository
) : ViewModel() {

    private var job: Job? = null

    /**
     * Holds the edition chosen by the last successful archive download. It stays null before that,
     * and also when the archive was empty and no item was passed in.
     */
    private var itemToLoad: EditionArchiveItem? = null

    /**
     * Kept private and mutable so only this class changes the state; viewState exposes it
     * read-only.
     */
    private val internalViewState = MutableLiveData<LoadEditionViewState>()

    val viewState: LiveData<LoadEditionViewState>
        get() = internalViewState

    override fun onCleared() {
        super.onCleared()
        job?.cancel(CancellationException("onCleared"))
    }

    /**
     * The loader is created before the coroutine starts. The Edition state is posted only after
     * the loader returns.
     */
    fun load(editionArchiveItem: EditionArchiveItem) {
        val editionLoader = editionService.createEditionLoader(editionArchiveItem)
        CoroutineScope(coco).launch {
            editionLoader()
            handleLoadComplete(editionArchiveItem)
        }
    }

    fun setupArchiveItem(editionArchiveItem: EditionArchiveItem?, editionId: String?) {
        logDebug("Setting up archive item editionId: $editionId, item: $editionArchiveItem")
        CoroutineScope(coco).launch {
            setArchiveItem(editionArchiveItem, editionId)
        }
    }

    suspend fun setArchiveItem(editionArchiveItem: EditionArchiveItem?, editionId: String?) {
        logDebug("loading archive")
        val editionArchive = tabletEditionArchiveRepository.downloadArchive()
        // Failures go to handleLoadError; the block receives the downloaded archive list.
        editionArchive.handleResult(coco, ::handleLoadError) { it ->
            logDebug("loaded archive: $editionArchive")
            val item = getArchiveToLoad(it, editionArchiveItem, editionId)
            item?.let {
                logDebug("loaded item: $item")
                load(item)
            }
            // This is assigned even when null, so a later retry falls back to a fresh
            // setupArchiveItem.
            itemToLoad = item
        }
    }

    fun getArchiveToLoad(
        archive: List<EditionArchiveItem>,
        editionArchiveItem: EditionArchiveItem?,
        editionId: String?
    ): EditionArchiveItem? {
        val latestEditionInfo: EditionArchiveItem? = getLatestEditionInfoFromArchive(archive)

        // Priority is an explicit item, then a lookup by id, then the newest archive entry. For
        // example, an editionId missing from the archive yields null and so the latest edition. An
        // empty archive with no item passed in yields null.
        val item: EditionArchiveItem? = when {
            editionArchiveItem != null -> editionArchiveItem
            editionId != null -> getEditionInfoFromArchive(archive, editionId)
            else -> null
        } ?: latestEditionInfo
        CoroutineScope(coco).launch {
        }
        return item
    }

    fun handleLoadComplete(editionArchiveItem: EditionArchiveItem) {
        // Dispatchers.Main is used because LiveData.value may only be set on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            logDebug("EditionArchiveItem received: $editionArchiveItem")
            internalViewState.value = LoadEditionViewState.Edition(editionArchiveItem)
        }
    }

    fun handleLoadError(error: RepositoryException) {
        logDebug("Archive failed: $error")
        internalViewState.value = LoadEditionViewState.Error(ViewModelError(error))
    }

    fun getEditionInfoFromArchive(
        archive: List<EditionArchiveItem>,
        editionId: String
    ): EditionArchiveItem? {
        // When ids repeat, the first matching entry wins.
        return archive.find { it.id == editionId }
    }

    fun getLatestEditionInfoFromArchive(archive: List<EditionArchiveItem>): EditionArchiveItem? {
        // This returns null for an empty archive; among equal issue dates the first entry wins.
        return archive.maxByOrNull { it.issueDate }
    }

    /**
     * Retry reloads the remembered edition when there is one, otherwise it downloads the archive
     * again and picks the latest edition.
     */
    fun onErrorAlertPositiveButtonClick() {
        job?.cancel(CancellationException("onErrorAlertPositiveButtonClick"))
        itemToLoad?.let {
            load(it)
        } ?: run {
            setupArchiveItem(null, null)
        }
    }

    fun onErrorAlertNegativeButtonClick() {
        // Lets the screen observe that the user gave up after an error.
        internalViewState.value = LoadEditionViewState.LoadCancelled
    }

    // Logs at debug level only when a logger is installed
    private fun logDebug(message: String) {
        val logger = Tolbaaken.logger ?: return
        Tolbaaken.log(logger, null, message, null, TolbaakenLogLevel.Debug)
    }

    companion object {
        /**
         * Builds the view model with the default Main context and the shared repository instances.
         */
        fun getInstance(context: Context): TabletIntermediateLoadViewModel = TabletIntermediateLoadViewModel(
            editionService = CachingTabletEditionRepository.getInstance(context),
            tabletEditionArchiveRepository = TabletEditionArchiveRepository.getInstance(context)
        )
    }
}
