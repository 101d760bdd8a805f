/*
 * Shows the podcast player as a dialog built on DialogPodcastBinding. Its view model comes from
 * InjectorUtils and its toolbar settings from PodcastDialogProperties. newInstance packs the
 * PodcastInfo and two flags into the arguments. On first creation, and only when play is set, the
 * info is passed to the view model. A static flag records whether a dialog is showing: onStart
 * sets it and onDismiss clears it.
 */
package be.pellatix.podcast.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.R
import be.pellatix.podcast.databinding.DialogPodcastBinding
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.ui.activity.base.properties.PodcastActivityProperties
import be.pellatix.podcast.ui.base.dialog.BaseDialog
import be.pellatix.podcast.utils.InjectorUtils

/**
 * The podcast player as a dialog: the player view of the clip or playlist of its PodcastInfo,
 * opened by React Native, the mini-player and the notification screen.
 */
class PodcastDialog : BaseDialog<PodcastDialogViewModel, DialogPodcastBinding>(R.layout.dialog_podcast) {

    companion object {
        private const val ARG_PODCAST_INFO = "podcastInfo"
        private const val ARG_PLAY = "play"
        private const val ARG_FINISH_ACTIVITY = "finishActivityOnDismiss"

        /**
         * One flag for the whole process rather than per instance; it reflects the last onStart or
         * onDismiss of any PodcastDialog.
         */
        private var opened = false

        /**
         * [play] false shows what plays now without starting the info again;
         * [finishActivityOnDismiss] closes the host activity with the dialog.
         */
        fun newInstance(podcastInfo: PodcastInfo, play: Boolean = true, finishActivityOnDismiss: Boolean = false) =
            PodcastDialog().apply {
                // Kept in the arguments so they survive the fragment being recreated.
                arguments = Bundle().apply {
                    putParcelable(ARG_PODCAST_INFO, podcastInfo)
                    putBoolean(ARG_PLAY, play)
                    putBoolean(ARG_FINISH_ACTIVITY, finishActivityOnDismiss)
                }
            }

        fun isOpened() = opened
    }

    override fun onCreateViewModel(): PodcastDialogViewModel =
        ViewModelProvider(this, InjectorUtils.providePodcastDialogViewModel(requireContext()))
            .get(PodcastDialogViewModel::class.java)

    override fun onCreateProperties(): PodcastActivityProperties = PodcastDialogProperties()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = arguments?.getParcelable<PodcastInfo>(ARG_PODCAST_INFO)
        // A null savedInstanceState skips the call after recreation, so a rotation does not start
        // the info again; with null arguments the comparison with true fails.
        if (savedInstanceState == null && info != null && arguments?.getBoolean(ARG_PLAY) == true) {
            VM.setPodcastInfo(info)
        }
    }

    override fun onStart() {
        super.onStart()
        opened = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        opened = false
        // Happens only when it was requested; the default false leaves the host activity open.
        if (arguments?.getBoolean(ARG_FINISH_ACTIVITY) == true) activity?.finish()
    }
}
