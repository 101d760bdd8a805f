package be.pellatix.podcast.ui.mini

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.R
import be.pellatix.podcast.extensions.setChildView
import be.pellatix.podcast.ui.dialog.PodcastDialog
import java.lang.ref.WeakReference

/**
 * Use [PodcastMiniPlayerManager] for a global PodcastMiniPlayer that hooks to the media session automatically
 *
 * Bind a single scope (eg an activity)
 */
object PodcastMiniPlayerManager {

    /**
     * Only bind() replaces the view, so each bind builds a fresh player for the new activity.
     */
    private var miniPlayerViewRef: WeakReference<PodcastMiniPlayerView>? = null
    var miniPlayerView: PodcastMiniPlayerView?
        get() = miniPlayerViewRef?.get()
        private set(value) {
            miniPlayerViewRef = value?.let { WeakReference(it) }
        }
    /**
     * Weak references keep this singleton from holding the activity and its views after the
     * activity is destroyed.
     */
    lateinit var activity: WeakReference<AppCompatActivity>

    lateinit var miniPlayerContainer: WeakReference<FrameLayout>
    lateinit var activityContent: WeakReference<ViewGroup>

    /**
     * Call this from the onCreate
     * [activity] provide the current AppCompatActivity
     * [margin] CustomMargin in dp to add a margin
     */
    fun bind(activity: AppCompatActivity, margin: Point = Point(0, 0)) {

        this.activity = WeakReference(activity)
        // Held here until it is added to its container, as the field only keeps a weak reference.
        val view = PodcastMiniPlayerView(activity, null).apply {

            setCustomMargin(margin)
        }
        miniPlayerView = view
        activityContent = WeakReference(activity.findViewById(android.R.id.content))

        miniPlayerContainer = WeakReference(FrameLayout(activity).apply {
            id = R.id.podcast_container

            // Starts at 1x1 pixels so the empty container takes no space; show() widens it to wrap
            // content and hide() shrinks it back.
            this.layoutParams = FrameLayout.LayoutParams(1, 1).apply {
                gravity = Gravity.BOTTOM or Gravity.RIGHT
            }
        }.also { frameLayout ->
            view.container = frameLayout
            frameLayout.setChildView(view)
        })

        // Remove existing podcast containers & add the new one.
        activityContent.get()?.apply {
            for (index in 0 until this.childCount) {
                if (getChildAt(index)?.id == R.id.podcast_container) {
                    removeViewAt(index)
                }
            }

            // Added after the existing children, so it draws above the activity content.
            addView(miniPlayerContainer.get())
        }

        update()
    }

    /**
     * Attach the PodcastMiniPlayerView to its container and refresh its state
     */
    fun update() {
        // Throws if called before bind(), because the lateinit references are not yet set.
        miniPlayerContainer.get()?.let { frameLayout ->
            miniPlayerView?.let { podcastMiniPlayerView ->

                frameLayout.setChildView(podcastMiniPlayerView)

                podcastMiniPlayerView.clickListener = View.OnClickListener {
                    // The activity is read at click time; if it has been collected, or there is no
                    // podcast info, the click does nothing.
                    activity.get()?.let { activity ->
                        podcastMiniPlayerView.getPodcastInfo()?.let { podcastInfo ->
                            PodcastDialog.newInstance(
                                podcastInfo,
                                true
                            ).show(activity.supportFragmentManager, "podcast")
                        }
                    }
                }
                // With no argument this reuses the last observed playback state.
                podcastMiniPlayerView.updateState()
            }
        }
    }
}
