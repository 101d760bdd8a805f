/*
 * Shows a podcast dialog for the current item from an activity with no visible UI. On start it
 * finishes at once if a dialog is already open. Otherwise it watches the connection's current
 * podcast until the metadata becomes a non-empty PodcastInfo, shows the dialog once, and stops
 * observing. If the conversion fails, it finishes. Both transitions use the still animation on the
 * way out.
 */
package be.pellatix.podcast.ui.activity.notification

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import be.pellatix.podcast.R
import be.pellatix.podcast.databinding.NoUiBinding
import be.pellatix.podcast.extensions.getLifecycleOwner
import be.pellatix.podcast.extensions.toPodcastInfo
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.ui.activity.base.PodcastBaseActivity
import be.pellatix.podcast.ui.dialog.PodcastDialog
import be.pellatix.podcast.utils.InjectorUtils

class PodcastNotificationActivity : PodcastBaseActivity<PodcastNotificationViewModel, NoUiBinding>(R.layout.no_ui) {

    var dialog : PodcastDialog? = null
    /**
     * Stops a second dialog from opening if another value arrives before the observers are
     * removed.
     */
    var dialogShown:Boolean = false

    override fun onCreateViewModel(): PodcastNotificationViewModel {
        val factory = InjectorUtils.providePodcastNotificationViewModel(this)
        return ViewModelProviders.of(
            this,
            factory
        ).get(PodcastNotificationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (PodcastDialog.isOpened()) {
            finish()
        } else {
            VM.mediaBrowserConnection.currentPodCast.observe(getLifecycleOwner(), Observer { mediaMetaData ->
                var podcastInfo: PodcastInfo? = null
                try {
                    // Any exception leaves podcastInfo null, which leads to finish below.
                    podcastInfo = mediaMetaData.toPodcastInfo()
                } catch (e: Exception) {
                }
                if (podcastInfo == null || podcastInfo.isEmpty() || dialogShown) {
                } else {
                    dialog = PodcastDialog.newInstance(podcastInfo, false, true)
                    dialog?.show(supportFragmentManager, "podcast")
                    dialogShown = true
                    VM.mediaBrowserConnection.currentPodCast.removeObservers(getLifecycleOwner())
                }
                // An empty but non-null info neither shows a dialog nor finishes, so the observer
                // waits for the next value.
                if (podcastInfo == null) {
                    finish()
                }
            })
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.still, R.anim.still)
    }
}
