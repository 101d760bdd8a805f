/*
 * Supplies the binding adapters that let layout XML set images, playlist ids, click listeners,
 * media browser connections and seekbar markers on custom views. @JvmStatic lets generated binding
 * code call them as static methods, and the four mediaSessionConnection overloads are chosen by
 * view type. Most adapters skip the call on a null value, which leaves the view's earlier state in
 * place.
 */
package be.pellatix.podcast.binding

import android.widget.ImageButton
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.extensions.setBlurredImageUrl
import be.pellatix.podcast.extensions.setImageUrl
import be.pellatix.podcast.ui.mediacontrols.MediaControls
import be.pellatix.podcast.ui.pip.PipView
import be.pellatix.podcast.ui.playlist.PlaylistView
import be.pellatix.podcast.ui.podcast.PodcastPlayerView
import be.pellatix.podcast.ui.view.MarkerSeekbar

object DataBindingAdapters {

    @JvmStatic
    @BindingAdapter("src")
    fun setImageResource(imageView: ImageButton, resource: Int) {
        imageView.setImageResource(resource)
    }

    @JvmStatic
    @BindingAdapter("blurredImageUrl")
    fun loadBlurredImage(view: ImageView, imageUrl: String?) {
        // Unlike loadImage, this passes a null URL straight through to setBlurredImageUrl.
        view.setBlurredImageUrl(imageUrl)
    }

    /**
     * With two attributes and requireAll left at its default, this adapter runs only when the
     * layout sets both imageUrl and cornerRadius.
     */
    @JvmStatic
    @BindingAdapter("imageUrl", "cornerRadius")
    fun loadImage(view: ImageView, imageUrl: String?, radius: Float?) {
        // Null or blank URLs are ignored, so the previously loaded image stays shown. A null
        // radius is passed on unchanged.
        imageUrl?.takeIf { it.isNotBlank() }?.let {
            view.setImageUrl(it, radius)
        }
    }

    @JvmStatic
    @BindingAdapter("programId")
    fun setProgramId(view: PlaylistView, programId: String?) {
        // A null programId is passed on as is, unlike the listener and connection adapters.
        view.setPlaylistId(programId)
    }

    @JvmStatic
    @BindingAdapter("clickListener")
    fun setClickListener(view: PlaylistView, listener: PlaylistView.OnItemClickListener?) {
        listener?.let { view.setOnItemClickListener(it) }
    }

    @JvmStatic
    @BindingAdapter("mediaSessionConnection")
    fun setMediaBrowserConnection(view: PodcastPlayerView, mediaSessionConnection: MediaBrowserConnection?) {
        mediaSessionConnection?.let { view.setMediaBrowserConnection(it) }
    }

    @JvmStatic
    @BindingAdapter("mediaSessionConnection")
    fun setMediaBrowserConnection(view: PipView, mediaSessionConnection: MediaBrowserConnection?) {
        mediaSessionConnection?.let { view.setMediaBrowserConnection(it) }
    }

    @JvmStatic
    @BindingAdapter("mediaSessionConnection")
    fun setMediaBrowserConnection(view: MediaControls, mediaSessionConnection: MediaBrowserConnection?) {
        mediaSessionConnection?.let { view.setMediaBrowserConnection(it) }
    }

    @JvmStatic
    @BindingAdapter("mediaSessionConnection")
    fun setMediaBrowserConnection(view: PlaylistView, mediaSessionConnection: MediaBrowserConnection?) {
        mediaSessionConnection?.let { view.setMediaBrowserConnection(it) }
    }

    @JvmStatic
    @BindingAdapter("markers")
    fun setMarkers(view: MarkerSeekbar, markers: List<MarkerSeekbar.Marker>?) {
        markers?.let { view.setMarkers(markers) }
    }
}
