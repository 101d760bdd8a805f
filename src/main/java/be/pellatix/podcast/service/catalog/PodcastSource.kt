/*
 * Loads the program list, clip details and playlists from the podcast API on RxJava io threads and
 * stores the results in the given catalog. The state field moves from created to initializing,
 * then to initialized or error. whenReady lets clip and playlist loads wait until loadPrograms
 * reaches one of those last two states. The listener list and its lock tie the state setter and
 * whenReady together, and every subscription is held in one CompositeDisposable.
 */
package be.pellatix.podcast.service.catalog

import android.support.v4.media.MediaMetadataCompat

import be.pellatix.podcast.api.PodcastApi
import be.pellatix.podcast.api.PodcastApiService
import be.pellatix.podcast.model.Clips

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Response

class PodcastSource(private val catalog: PodcastCatalog) {

    companion object {
        const val STATE_CREATED = 1
        const val STATE_INITIALIZING = 2
        const val STATE_INITIALIZED = 3
        const val STATE_ERROR = 4
    }

    var disposable = CompositeDisposable()

    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Each read calls createService again rather than reusing a stored instance.
     */
    val service: PodcastApi
        get() = PodcastApiService.createService(PodcastApi::class.java)

    var state: Int = STATE_CREATED
        set(value) {
            // Only the two final states notify. The field is written inside the same lock that
            // whenReady takes, so a concurrent whenReady call either queues its action before this
            // loop runs or sees the new state and runs the action directly. Listeners receive true
            // only for initialized.
            if (value == STATE_INITIALIZED || value == STATE_ERROR) {
                synchronized(onReadyListeners) {
                    field = value
                    onReadyListeners.forEach { it(state == STATE_INITIALIZED) }
                }
            } else {
                field = value
            }
        }

    /**
     * Returns false when the action was queued for later and true when it already ran. The Boolean
     * passed to the action is false only after an error.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean {
        return synchronized(onReadyListeners) { when (state) {
            STATE_CREATED, STATE_INITIALIZING -> {
                onReadyListeners += performAction
                false
            }
            else -> {
                performAction(state != STATE_ERROR)
                true
            }
        } }
    }

    fun loadPrograms() {
        state = STATE_INITIALIZING
        val programsSingle = service.getPrograms()
        disposable.add(programsSingle.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { responses, error ->
                    error?.run {
                        state = STATE_ERROR
                        return@subscribe
                    }
                    // A response with a null body counts as a failure, the same as a transport
                    // error.
                    responses?.body()?.run {
                        catalog.addPrograms(this)
                        state = STATE_INITIALIZED
                    } ?: run { state = STATE_ERROR }

                })
    }

    fun loadClip(mediaId: String, performAction: (MediaMetadataCompat) -> Unit) {
        // A clip already stored under the clips key of the catalog is handed back at once, without
        // waiting for the programs or calling the API.
        catalog.get("__CLIPS__")?.get(mediaId)?.run { performAction(this); return }

        // The ready flag is ignored, so the fetch is attempted even after the program load failed.
        whenReady {
            val clipDetailsSingle = service.getClipsDetails(mediaId)
            disposable.add(clipDetailsSingle.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { clipResponse, error ->
                        error?.apply { return@subscribe }
                        clipResponse.body()?.run {
                            GlobalScope.launch {
                                performAction(catalog.addClip(this@run))
                            }
                        }
                    })
        }
    }

    @Synchronized
    fun loadPlaylist(mediaId: String, performAction: () -> Unit) {
        whenReady {
            try {
                val playlistDetails = service.getPlaylistDetails(mediaId)
                // The first flatMap stores the playlist details and passes the response on
                // unchanged. A null body makes a mapper return null, which RxJava turns into an
                // error that reaches the subscriber.
                disposable.add(playlistDetails.flatMap { it.body()?.run { catalog.addPlaylist(this) }
                        .run { Single.just(it) } }
                        .flatMap { it.body()?.run { service.getPlaylistClips(id) } }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe { responses: Response<Clips>?, error: Throwable? ->
                            error?.apply {
                                performAction()
                                return@subscribe
                            }
                            // Every path calls performAction exactly once. When the response is
                            // non-null but its body is null, the inner run returns null, so the
                            // elvis branch fires, just as it does for a null response.
                            responses?.run {
                                body()?.run {
                                    catalog.addPlaylist(mediaId, this)
                                    performAction()
                                }
                            } ?: performAction()
                        })
            } catch (ex: Exception) {
                // failures while loading a playlist are ignored
            }
        }
    }
}
