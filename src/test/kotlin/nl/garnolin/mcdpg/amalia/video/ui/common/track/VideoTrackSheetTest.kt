/*
 * Drives the track sheet end to end under Robolectric. A real player is created through the
 * coordinator that Koin provides, backed by a stub view, and a DefaultVideoController is set up
 * against it. The activity's Compose content renders VideoTrackSheet only while the controller's
 * state is Visible. Each step calls a picker on the controller, waits for the dialog and its
 * labels, clicks an entry by its text, then checks VideoPlayerTrackStorage and the sheet state.
 * The player is registered under a random key and destroyed with that same key at the end.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.track

import android.content.Context
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.VideoSize
import java.util.UUID
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerTrackStorage
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaAspectRatio
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoMediaId
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayableContent
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.DefaultVideoController
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The controls' track sheet lists "off" (or "auto") and the stream's tracks;
 * a choice goes to the player, which remembers whether subtitles are on, and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTrackSheetTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    @Test
    fun theSheetListsTheTracksAndHandsTheChoiceToThePlayer() {
        // setup() takes the activity through its lifecycle to resumed, so setContent and
        // lifecycleScope below can be used.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        // A fresh UUID gives this run its own player entry in the coordinator; the same key is
        // passed to destroyPlayer on the last line.
        val key = AmaliaVideoPlayerKey(UUID.randomUUID())
        val player = koin.get<AmaliaVideoPlayerCoordinator>().createPlayer(key, playable(), TestView(host))
        val controller = DefaultVideoController(AmaliaVideoConfig(), AmaliaVideoViewHolder.FRAME)
        // The controller runs its work in the host's lifecycleScope, so that work is bound to the
        // activity's lifecycle.
        controller.setup(host.lifecycleScope, playable(), player)
        // Compose re-reads controller.state here; once trackSheetState is no longer Visible the
        // cast yields null and nothing is rendered.
        host.setContent { (controller.state.trackSheetState as? VideoTrackSheetState.Visible)?.let { VideoTrackSheet(controller, it) } }
        val storage = koin.get<VideoPlayerTrackStorage>()
        // A hand-built subtitle track, not selected, wrapping a one-format group with WebVTT MIME
        // type and language "nl".
        val dutch = AmaliaVideoTrack.SubtitleTrack("Nederlands", false, TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("nl").build()), 0, "nl")

        controller.showSubtitlesPicker(listOf(dutch))
        // The sheet is shown as a dialog window, so it is found through ShadowDialog rather than
        // in the activity's view tree.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The dialog can be showing before its content has composed, so the wait is on the track
        // label itself.
        idleUntil { "Nederlands" in texts(sheet) }
        // takeLast(3) skips any earlier texts in the decor view; the last three are the header,
        // the "off" entry, and then the tracks in the order passed in.
        assertEquals(listOf("Ondertitels", "Uitgeschakeld", "Nederlands"), texts(sheet).takeLast(3))
        click(sheet, "Nederlands")
        assertTrue(storage.isSubtitlesEnabled)
        assertEquals(VideoTrackSheetState.Hidden, controller.state.trackSheetState)

        // The track is now passed as selected, and the test checks that choosing "Uitgeschakeld"
        // clears the stored flag.
        controller.showSubtitlesPicker(listOf(dutch.copy(isSelected = true)))
        // The latest dialog is looked up again each time, and the wait also checks for the
        // expected label, so the dialog from the previous step is not mistaken for the new one.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && "Uitgeschakeld" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Uitgeschakeld")
        assertFalse(storage.isSubtitlesEnabled)

        // A selected H.264 track with height 720, labelled "720p".
        val hd = AmaliaVideoTrack.VideoTrack("720p", true, TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setHeight(720).build()), 0, 720)
        controller.showQualityPicker(listOf(hd))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && "720p" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        // The quality sheet has its own header and offers "auto" where the subtitle sheet offers
        // "Uitgeschakeld".
        assertEquals(listOf("Kwaliteit aanpassen", "auto", "720p"), texts(ShadowDialog.getLatestDialog().window!!.decorView).takeLast(3))
        // Only the sheet state is checked after choosing "auto"; the storage assertions in this
        // test cover only the subtitle flag.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "auto")
        assertEquals(VideoTrackSheetState.Hidden, controller.state.trackSheetState)
        koin.get<AmaliaVideoPlayerCoordinator>().destroyPlayer(key)
    }

    /**
     * A free, click-to-play video; its .invalid host never resolves.
     */
    private fun playable() = AmaliaVideoPlayable(
        mediaId = AmaliaVideoMediaId("1"),
        aspectRatio = AmaliaAspectRatio.DEFAULT,
        authLevel = AmaliaVideoAuthLevel.FREE,
        playableContent = AmaliaVideoPlayableContent.Video("https://video.invalid/1.mp4"),
        playbackOptions = MCDPGVideoPlaybackOptions(),
        trackingParameters = AmaliaVideoTrackingParameters(null, "session", AmaliaVideoPlayerPlaybackMode.NativeEmbedded, AmaliaVideoStartingMethod.ClickToPlay),
    )

    /**
     * A minimal view provider: a plain SurfaceView for the surface, the layout itself as both ad
     * container and ad view group, and video size changes ignored.
     */
    private class TestView(context: Context) : FrameLayout(context), AmaliaVideoViewProvider {
        private val surface = SurfaceView(context)
        override val viewHolder = AmaliaVideoViewHolder.FRAME
        override fun getSurfaceView() = surface
        override fun getAdContainer() = this
        override fun getAdViewGroup() = this
        override fun updateVideoSize(size: VideoSize) {}
    }
}
