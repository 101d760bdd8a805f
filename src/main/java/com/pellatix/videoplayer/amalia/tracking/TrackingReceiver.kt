/*
 * Turns player, state-machine, skin and ad callbacks into log lines, and passes a chosen subset on
 * as calls to an AmaliaAnalyticsReducer. The class registers itself with the StateMachine it is
 * given, then builds the reducer on that same StateMachine, so both observe one state source. Most
 * callbacks only hand their arguments to logEvent, which writes only when
 * MCDPGConfiguration.logAnalyticsEvents is set. Progress, content and ad state changes, wrapped
 * errors, skin control ids, ad clicks, ad errors and production info are also forwarded to the
 * reducer. A second listener, adPlayerAnalytics, serves the ad player and only logs.
 */
package com.pellatix.videoplayer.amalia.tracking

import android.view.Surface

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.data.api.call.ResultWrapper
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.log
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.player.state.VideoFormat
import com.pellatix.videoplayer.amalia.view.controls.skins.PlayerSkin

import java.io.IOException
import java.util.ArrayList

/**
 * Implements three listener roles, so one instance can be given to a player as an
 * AnalyticsListener, to the StateMachine as a StateListener and to the skin as a
 * ControlsClickListener. Every field is a val and nothing here keeps mutable state of its own. The
 * reducer is the only place where forwarded events are acted on beyond the log.
 */
class TrackingReceiver(val stateMachine: StateMachine) : AnalyticsListener, StateMachine.StateListener,
    PlayerSkin.ControlsClickListener {

    /**
     * Registration happens during construction, before reducer below is assigned, because Kotlin
     * runs init blocks and property initializers in declaration order. Moving this block or the
     * reducer declaration changes which of the two is ready first.
     */
    init {
        stateMachine.addStateListener(this)
    }

    /**
     * Shares the StateMachine passed to this class. It is created once per TrackingReceiver, and
     * every forwarded event in this file goes to this one instance.
     */
    val reducer: AmaliaAnalyticsReducer = AmaliaAnalyticsReducer(stateMachine)

    /**
     * Single log gate for every callback here, including those of adPlayerAnalytics. Kotlin builds
     * the caller's interpolated message before this check runs, so argument toString calls still
     * happen when logging is off; only the write is skipped. A null statement is printed after the
     * prefix as the text null.
     */
    fun logEvent(logStatement: String?) {
        if (MCDPGConfiguration.logAnalyticsEvents) {
            log("[AmaliaPlayerTrackingListener]: $logStatement")
        }
    }

    /**
     * Content player callbacks from here through the DRM ones only log their arguments and none
     * reaches the reducer. Analytics for content therefore come from the StateMachine callbacks
     * further down, not from raw player events.
     */
    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // playbackState is logged as the raw integer from the player and is not mapped to a name.
        logEvent("onPlayerStateChanged($eventTime, $playWhenReady, $playbackState")
    }

    override fun onPlaybackSuppressionReasonChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackSuppressionReason: Int
    ) {
        logEvent("onPlaybackSuppressionReasonChanged($eventTime, $playbackSuppressionReason")
    }

    /**
     * Play and pause transitions reported by the player are logged only; the reducer hears about
     * play and pause through skin clicks and ContentState changes instead.
     */
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        logEvent("onIsPlayingChanged($eventTime, $isPlaying")
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        logEvent("onTimelineChanged($eventTime, $reason")
    }

    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
        logEvent("onPositionDiscontinuity($eventTime, $reason")
    }

    /**
     * Seek start is logged only; seeks leave no trace in the reducer from this class.
     */
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        logEvent("onSeekStarted($eventTime)")
    }

    fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        logEvent("onSeekProcessed($eventTime")
    }

    override fun onPlaybackParametersChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackParameters: PlaybackParameters
    ) {
        logEvent("onPlaybackParametersChanged($eventTime, $playbackParameters")
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
        logEvent("onRepeatModeChanged($eventTime, $repeatMode")
    }

    override fun onShuffleModeChanged(
        eventTime: AnalyticsListener.EventTime,
        shuffleModeEnabled: Boolean
    ) {
        logEvent("onShuffleModeChanged($eventTime, $shuffleModeEnabled")
    }

    override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        logEvent("onLoadingChanged($eventTime, $isLoading")
    }

    /**
     * Raw player errors are logged only; errors reach the reducer through the StateListener
     * onError callback below, as an AmaliaException.
     */
    override fun onPlayerError(
        eventTime: AnalyticsListener.EventTime,
        error: PlaybackException
    ) {
        logEvent("onPlayerError($eventTime, $error")
    }

    override fun onTracksChanged(
        eventTime: AnalyticsListener.EventTime,
        tracks: Tracks
    ) {
        logEvent("onTracksChanged($eventTime, $tracks")
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        logEvent("onLoadStarted($eventTime, $loadEventInfo, $mediaLoadData")
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        logEvent("onLoadCompleted($eventTime, $loadEventInfo, $mediaLoadData")
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        logEvent("onLoadCanceled($eventTime, $loadEventInfo, $mediaLoadData")
    }

    /**
     * Load failures are only logged, whether cancelled or not; wasCanceled is written as true or
     * false next to the exception.
     */
    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        logEvent("onLoadError($eventTime, $loadEventInfo, $mediaLoadData, $error, $wasCanceled")
    }

    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        logEvent("onDownstreamFormatChanged($eventTime, $mediaLoadData")
    }

    override fun onUpstreamDiscarded(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        logEvent("onUpstreamDiscarded($eventTime, $mediaLoadData")
    }

    fun onMediaPeriodCreated(eventTime: AnalyticsListener.EventTime) {
        logEvent("onMediaPeriodCreated($eventTime")
    }

    fun onMediaPeriodReleased(eventTime: AnalyticsListener.EventTime) {
        logEvent("onMediaPeriodReleased($eventTime")
    }

    fun onReadingStarted(eventTime: AnalyticsListener.EventTime) {
        logEvent("onReadingStarted($eventTime")
    }

    /**
     * Logs the bandwidth sample as received: total load time in milliseconds, bytes loaded and the
     * estimated bitrate.
     */
    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        logEvent("onBandwidthEstimate($eventTime, $totalLoadTimeMs, $totalBytesLoaded, $bitrateEstimate")
    }

    override fun onSurfaceSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int
    ) {
        logEvent("onSurfaceSizeChanged($eventTime, $width, $height")
    }

    /**
     * Timed metadata is written through its toString and is not parsed here.
     */
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        logEvent("onMetadata($eventTime, $metadata")
    }

    fun onDecoderEnabled(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        decoderCounters: DecoderCounters
    ) {
        logEvent("onDecoderEnabled($eventTime, $trackType, $decoderCounters")
    }

    fun onDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        decoderName: String?,
        initializationDurationMs: Long
    ) {
        logEvent("onDecoderInitialized($eventTime, $trackType, $decoderName, $initializationDurationMs")
    }

    fun onDecoderInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        format: Format
    ) {
        logEvent("onDecoderInputFormatChanged($eventTime, $trackType, $format")
    }

    fun onDecoderDisabled(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        decoderCounters: DecoderCounters
    ) {
        logEvent("onDecoderDisabled($eventTime, $trackType, $decoderCounters")
    }

    fun onAudioSessionId(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
        logEvent("onAudioSessionId($eventTime, $audioSessionId")
    }

    override fun onAudioAttributesChanged(
        eventTime: AnalyticsListener.EventTime,
        audioAttributes: AudioAttributes
    ) {
        logEvent("onAudioAttributesChanged($eventTime, $audioAttributes")
    }

    /**
     * Player volume is logged only; mute and unmute tracking comes from the skin and ad click
     * callbacks below, not from this value.
     */
    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        logEvent("onVolumeChanged($eventTime, $volume")
    }

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        logEvent("onAudioUnderrun($eventTime, $bufferSize, $bufferSizeMs, $elapsedSinceLastFeedMs")
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
        logEvent("onDroppedVideoFrames($eventTime, $droppedFrames, $elapsedMs")
    }

    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        logEvent("onVideoSizeChanged($eventTime, $width, $height, $unappliedRotationDegrees, $pixelWidthHeightRatio")
    }

    /**
     * surface is typed Any and is logged through its toString.
     */
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, surface: Any, renderTimeMs: Long) {
        logEvent("onRenderedFirstFrame($eventTime, $surface")
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmSessionAcquired($eventTime")
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmKeysLoaded($eventTime")
    }

    /**
     * DRM errors are logged but not forwarded to the reducer.
     */
    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        logEvent("onDrmSessionManagerError($eventTime, $error")
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmKeysRestored($eventTime")
    }

    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmSessionReleased($eventTime")
    }

    /**
     * Content progress is forwarded after logging; ad progress in the next callback is logged and
     * then dropped.
     */
    override fun onProgressChanged(progress: Progress) {
        logEvent("onProgressChanged: $progress")
        reducer.onProgressChanged(progress)
    }

    override fun onAdProgressChanged(progress: Progress) {
        logEvent("onAdProgressChanged: $progress")
    }

    /**
     * Two independent type checks: a Ready state triggers onContentReady, a Completed state
     * triggers onContentCompleted, and any other ContentState is only logged. The reducer never
     * receives the state object itself from here, so content transitions reach it only through
     * these two entry points.
     */
    override fun onStateChanged(state: ContentState) {
        logEvent("onStateChanged: $state")
        if(state is ContentState.Ready) reducer.onContentReady()
        if(state is ContentState.Completed) reducer.onContentCompleted()
    }

    override fun onUiStateChanged(uiState: UIState) {
        logEvent("onuiStateChanged: $uiState")
    }

    /**
     * For AdState.Ready the reducer gets onAdReady first and then onAdStateChanged with the same
     * state; every other ad state gets only the second call. Swapping these two lines changes what
     * the reducer has already seen when it handles the generic change.
     */
    override fun onAdStateChanged(adState: AdState) {
        logEvent("onAdStateChanged: $adState")
        if(adState is AdState.Ready) reducer.onAdReady()
        reducer.onAdStateChanged(adState)
    }

    /**
     * Wrapped errors go to the reducer unchanged, after logging.
     */
    override fun onError(amaliaException: AmaliaException) {
        logEvent("onError: $amaliaException")
        reducer.onAmaliaException(amaliaException)
    }

    /**
     * Video format changes are logged only; the reducer is not told.
     */
    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        logEvent("onVideoFormatChanged: $videoFormat")
    }

    /**
     * Analytics events coming from the StateMachine are logged and not sent on to the reducer.
     */
    override fun onAnalyticsEvent(event: AnalyticsEvent) {
        logEvent("onAnalyticsEvent($event")
    }

    /**
     * Maps skin control ids to reducer calls using separate if checks rather than else-if, so each
     * id is tested against every rule. The listed ids are all distinct, so at most one reducer
     * call fires. Example: 401 matches only the first rule and calls onUnmuteClicked, 500 calls
     * onMuteClicked, and an unlisted id such as 200 is only logged.
     */
    override fun onControlClicked(control: Int) {
        logEvent("onControlClicked: $control")
        // Control ids as reported by the player skin
        if (control == 400 || control == 401) reducer.onUnmuteClicked()
        if (control == 500) reducer.onMuteClicked()
        // Skin play and pause count as content actions; ad play and pause use the separate
        // onPlayAdClicked and onPauseAdClicked entry points below.
        if (control == 100) reducer.onContentPlayClicked()
        if (control == 101) reducer.onContentPauseClicked()

    }

    /**
     * Each onRn method logs the PlayerManager key along with its arguments, so the manager can be
     * identified in the log; none of them reaches the reducer. A null params list is written as
     * null.
     */
    fun onRnCommandReceived(playerManager: PlayerManager, command: String, params: ArrayList<Any>?) {
        logEvent("onRnCommandReceived(${playerManager.key}, $command, $params) ")
    }

    fun onRnUnmount(playerManager: PlayerManager) {
        logEvent("onRnUnmount(${playerManager.key}) ")
    }

    fun onRnPlay(playerManager: PlayerManager) {
        logEvent("onRnPlay(${playerManager.key}) ")
    }

    fun onRnPause(playerManager: PlayerManager) {
        logEvent("onRnPause(${playerManager.key}) ")
    }

    fun onRnStop(playerManager: PlayerManager) {
        logEvent("onRnStop(${playerManager.key}) ")
    }

    fun onRnShowControls(playerManager: PlayerManager) {
        logEvent("onRnShowControls(${playerManager.key}) ")
    }

    fun onRnHideControls(playerManager: PlayerManager) {
        logEvent("onRnHideControls(${playerManager.key}) ")
    }

    fun onRnReplay(playerManager: PlayerManager) {
        logEvent("onRnReplay(${playerManager.key}) ")
    }

    /**
     * millis and play are logged as given; no seek is performed here.
     */
    fun onRnSeek(playerManager: PlayerManager, millis: Long, play: Boolean) {
        logEvent("onRnSeek(${playerManager.key}, $millis, $play) ")
    }

    fun onRnTogglePip(playerManager: PlayerManager, show: Boolean) {
        logEvent("onRnTogglePip(${playerManager.key}, $show) ")
    }

    /**
     * Ad events are logged only, including a null event; ad state reaches the reducer through
     * onAdStateChanged instead.
     */
    fun onAdEvent(adEvent: AdEvent?) {
        logEvent("onAdEvent($adEvent)")
    }

    /**
     * Unlike the other ad library callbacks, errors are forwarded. The nullable event goes to the
     * reducer as is, so the reducer has to accept null.
     */
    fun onAdErrorEvent(error: AdErrorEvent?) {
        logEvent("onAdErrorEvent($error)")
        reducer.onAdError(error)
    }

    fun onAdStopped() {
        logEvent("onAdStopped()")
    }

    fun onPrepareAd(request: AdsRequest?) {
        logEvent("onPrepareAd($request)")
    }

    /**
     * Production fetch start and the raw ResultWrapper result are logged only; production data
     * reaches the reducer through onProductionInfoAvailable.
     */
    fun onStartFetchProduction() {
        logEvent("onStartFetchProduction()")
    }

    fun onFetchProductionResult(result: ResultWrapper<ProductionInfo>) {
        logEvent("onFetchProductionResult($result)")
    }

    /**
     * Forwards the production info and both source flags unchanged, so the reducer receives
     * whether the info came from the network and whether it came from the media source.
     */
    fun onProductionInfoAvailable(productionInfo: ProductionInfo, fromNetwork: Boolean, fromMediaSource: Boolean) {
        logEvent("onFetchProductionResult($productionInfo) network:$fromNetwork, mediasource:$fromMediaSource")
        reducer.onProductionInfoAvailable(productionInfo, fromNetwork, fromMediaSource)
    }

    /**
     * Ad tag fetching is logged only, and the Ad.Target result is not forwarded.
     */
    fun onStartFetchAdTag() {
        logEvent("onStartFetchAdTag()")
    }

    fun onFetchAdTagResult(result: ResultWrapper<Ad.Target>) {
        logEvent("onFetchAdTagResult($result)")
    }

    /**
     * Loaded ads manager events are logged only.
     */
    fun onAdsLoaded(event: AdsManagerLoadedEvent?) {
        logEvent("onAdsLoaded($event)")
    }

    /**
     * Ad play and pause map to ad-specific reducer methods. Ad mute and unmute below reuse the
     * same reducer methods as the skin control ids, so the reducer receives one call per click
     * regardless of its source.
     */
    fun onPlayAdClicked() {
        logEvent("onPlayAdClicked()")
        reducer.onAdPlayClicked()
    }

    fun onPauseAdClicked() {
        logEvent("onPauseAdClicked()")
        reducer.onAdPauseClicked()
    }

    /**
     * Same reducer call as control id 500 in onControlClicked.
     */
    fun onMuteAdClicked() {
        logEvent("onMuteAdClicked()")
        reducer.onMuteClicked()
    }

    /**
     * Same reducer call as control ids 400 and 401 in onControlClicked.
     */
    fun onUnmuteAdClicked() {
        logEvent("onUnmuteAdClicked()")
        reducer.onUnmuteClicked()
    }

    /**
     * Separate AnalyticsListener for the ad player, so content and ad player events are handled by
     * different objects. Each method only logs fixed text with an ExoAdPlayer. prefix and never
     * calls the reducer. The object is created with each TrackingReceiver and uses the outer
     * instance's logEvent, so it follows the same logging switch.
     */
    val adPlayerAnalytics = object : AnalyticsListener {
        // Messages here are constants, so passing them costs nothing when logging is off, unlike
        // the interpolated content messages above; no argument values appear in these lines.
        override fun onPlayerStateChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            logEvent("ExoAdPlayer.onPlayerStateChanged(eventTime, playWhenReady, playbackState)")
        }

        override fun onPlaybackSuppressionReasonChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackSuppressionReason: Int
        ) {
            logEvent("ExoAdPlayer.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason)")
        }

        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            logEvent("ExoAdPlayer.onIsPlayingChanged(eventTime, isPlaying)")
        }

        override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
            logEvent("ExoAdPlayer.onTimelineChanged(eventTime, reason)")
        }

        override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
            logEvent("ExoAdPlayer.onPositionDiscontinuity(eventTime, reason)")
        }

        override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onSeekStarted(eventTime)")
        }

        fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onSeekProcessed(eventTime)")
        }

        override fun onPlaybackParametersChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackParameters: PlaybackParameters
        ) {
            logEvent("ExoAdPlayer.onPlaybackParametersChanged(eventTime, playbackParameters)")
        }

        override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
            logEvent("ExoAdPlayer.onRepeatModeChanged(eventTime, repeatMode)")
        }

        override fun onShuffleModeChanged(
            eventTime: AnalyticsListener.EventTime,
            shuffleModeEnabled: Boolean
        ) {
            logEvent("ExoAdPlayer.onShuffleModeChanged(eventTime, shuffleModeEnabled)")
        }

        override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
            logEvent("ExoAdPlayer.onLoadingChanged(eventTime, isLoading)")
        }

        // Ad player errors are logged only; ad errors reach the reducer through onAdErrorEvent.
        override fun onPlayerError(
            eventTime: AnalyticsListener.EventTime,
            error: PlaybackException
        ) {
            logEvent("ExoAdPlayer.onPlayerError(eventTime, error)")
        }

        override fun onTracksChanged(
            eventTime: AnalyticsListener.EventTime,
            tracks: Tracks
        ) {
            logEvent("ExoAdPlayer.onTracksChanged(eventTime, trackGroups, trackSelections)")
        }

        override fun onLoadStarted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)")
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)")
        }

        override fun onLoadCanceled(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)")
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            logEvent("ExoAdPlayer.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)")
        }

        override fun onDownstreamFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onDownstreamFormatChanged(eventTime, mediaLoadData)")
        }

        override fun onUpstreamDiscarded(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onUpstreamDiscarded(eventTime, mediaLoadData)")
        }

        fun onMediaPeriodCreated(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onMediaPeriodCreated(eventTime)")
        }

        fun onMediaPeriodReleased(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onMediaPeriodReleased(eventTime)")
        }

        fun onReadingStarted(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onReadingStarted(eventTime)")
        }

        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
            logEvent("ExoAdPlayer.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)")
        }

        override fun onSurfaceSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int
        ) {
            logEvent("ExoAdPlayer.onSurfaceSizeChanged(eventTime, width, height)")
        }

        override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
            logEvent("ExoAdPlayer.onMetadata(eventTime, metadata)")
        }

        fun onDecoderEnabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
            logEvent("ExoAdPlayer.onDecoderEnabled(eventTime, trackType, decoderCounters)")
        }

        fun onDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderName: String?,
            initializationDurationMs: Long
        ) {
            logEvent("ExoAdPlayer.onDecoderInitialized(eventTime, trackType, decoderName, initializationDurationMs)")
        }

        fun onDecoderInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            format: Format
        ) {
            logEvent("ExoAdPlayer.onDecoderInputFormatChanged(eventTime, trackType, format)")
        }

        fun onDecoderDisabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
            logEvent("ExoAdPlayer.onDecoderDisabled(eventTime, trackType, decoderCounters)")
        }

        fun onAudioSessionId(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
            logEvent("ExoAdPlayer.onAudioSessionId(eventTime, audioSessionId)")
        }

        override fun onAudioAttributesChanged(
            eventTime: AnalyticsListener.EventTime,
            audioAttributes: AudioAttributes
        ) {
            logEvent("ExoAdPlayer.onAudioAttributesChanged(eventTime, audioAttributes)")
        }

        override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
            logEvent("ExoAdPlayer.onVolumeChanged(eventTime, volume)")
        }

        override fun onAudioUnderrun(
            eventTime: AnalyticsListener.EventTime,
            bufferSize: Int,
            bufferSizeMs: Long,
            elapsedSinceLastFeedMs: Long
        ) {
            logEvent("ExoAdPlayer.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)")
        }

        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long
        ) {
            logEvent("ExoAdPlayer.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)")
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            logEvent("ExoAdPlayer.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)")
        }

        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, surface: Any, renderTimeMs: Long) {
            logEvent("ExoAdPlayer.onRenderedFirstFrame(eventTime, surface)")
        }

        override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmSessionAcquired(eventTime)")
        }

        override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmKeysLoaded(eventTime)")
        }

        override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
            logEvent("ExoAdPlayer.onDrmSessionManagerError(eventTime, error)")
        }

        override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmKeysRestored(eventTime)")
        }

        // Like every other ad player callback, this one leaves the reducer and the StateMachine
        // untouched.
        override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmSessionReleased(eventTime)")
        }
    }


}
