/*
 * Holds the podcast screen's click listeners. They forward each tap to whichever navigation
 * listener was set last. The view model also disconnects the media browser connection when it is
 * cleared.
 */
package be.pellatix.podcast.ui.activity.main.fragment

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.ui.PodcastNavigationListener
import be.pellatix.podcast.ui.base.viewmodel.BaseViewModel

class PodcastFragmentViewModel(
    val mediaBrowserConnection: MediaBrowserConnection
) : BaseViewModel() {

    private var listener: PodcastNavigationListener? = null
    /**
     * The listener is read at click time, so one set after binding still gets the tap. With none
     * set, the click is ignored.
     */
    val onPodcastClickListener = View.OnClickListener {
        listener?.onSettingsClicked()
    }
    val onMenuListClickListener = View.OnClickListener {
        listener?.onQueueClicked()
    }

    fun setPodcastNavigator(navigatorListener: PodcastNavigationListener?) {
        this.listener = navigatorListener
    }

    /**
     * Ignores modelClass and returns this view model type for every request.
     */
    class Factory(private val connection: MediaBrowserConnection) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PodcastFragmentViewModel(connection) as T
    }

    override fun onCleared() {
        super.onCleared()
        mediaBrowserConnection.disconnect()
    }

}
