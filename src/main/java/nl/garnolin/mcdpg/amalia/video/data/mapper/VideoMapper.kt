package nl.garnolin.mcdpg.amalia.video.data.mapper

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaAspectRatio
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoMediaId
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoMetaData
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayableContent
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.data.MCDPGVideoPrivacyHandler
import nl.garnolin.mcdpg.amalia.video.data.api.dto.AmaliaVideoAdTagRequest
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction
import nl.garnolin.mcdpg.amalia.video.data.utils.getPlayerSkinType
import nl.garnolin.mcdpg.amalia.video.data.utils.getPreferredStreamUrl

/**
 * Mapper to map configuration and data objects to [AmaliaVideoPlayable]s.
 *
 * @property privacyHandler MCDPGVideoPrivacyHandler object to grab the current privacy settings from.
 */
class VideoMapper(
    private val privacyHandler: MCDPGVideoPrivacyHandler
) {
    /**
     * Maps input data to a production playable.
     *
     * @param playbackToken The playback token from getting the auth data for a playable.
     * @param production The [AmaliaVideoProduction] to map.
     * @param playbackOptions The [MCDPGVideoPlaybackOptions] from the playable config.
     * @param trackingParameters The [AmaliaVideoTrackingParameters] object with all the playable tracking parameters
     */
    @Throws(AmaliaVideoNoStreamsException::class)
    fun mapToProductionPlayable(
        playbackToken: String?,
        production: AmaliaVideoProduction,
        playbackOptions: MCDPGVideoPlaybackOptions,
        trackingParameters: AmaliaVideoTrackingParameters
    ) = AmaliaVideoPlayable(
        mediaId = AmaliaVideoMediaId(production.id),
        aspectRatio = AmaliaAspectRatio.from(production.aspectRatio),
        authLevel = AmaliaVideoAuthLevel.from(production.authLevel),
        playableContent = AmaliaVideoPlayableContent.Video(
            production.getPreferredStreamUrl(),
            playbackToken
        ),
        playbackOptions = playbackOptions,
        trackingParameters = trackingParameters,
        metaData = AmaliaVideoMetaData(
            productionId = production.id,
            title = production.title,
            subtitle = production.description,
            duration = production.durationMs,
            image = production.image,
            isBrandedContent = production.isBrandedContent,
            publicationTimestamp = production.publicationTimestampMs,
            clickout = production.clickout,
            isLive = production.live || (production.liveEvent?.startDateTimestampMs != null)
        ),
        skinType = production.getPlayerSkinType()
    )

    /**
     * Map ad tag to ads only playable.
     *
     * @param adTagUrl The ad tag returned by the ad tag generation API
     * @param playbackOptions The [MCDPGVideoPlaybackOptions] from the playable config.
     * @param trackingParameters The [AmaliaVideoTrackingParameters] object with all the playable tracking parameters.
     * @return The [AmaliaVideoPlayable].
     */
    fun mapToAdPlayable(
        adTagUrl: String,
        playbackOptions: MCDPGVideoPlaybackOptions,
        trackingParameters: AmaliaVideoTrackingParameters
    ) =
        AmaliaVideoPlayable(
            mediaId = AmaliaVideoMediaId(adTagUrl),
            aspectRatio = AmaliaAspectRatio.DEFAULT,
            authLevel = AmaliaVideoAuthLevel.FREE,
            playableContent = AmaliaVideoPlayableContent.AdOnly(adTagUrl),
            playbackOptions = playbackOptions,
            trackingParameters = trackingParameters
        )

    /**
     * Map video URL to playable.
     *
     * @param videoUrl The video URL.
     * @param playbackOptions The [MCDPGVideoPlaybackOptions] from the playable config.
     * @param trackingParameters The [AmaliaVideoTrackingParameters] object with all the playable tracking parameters.
     * @return The [AmaliaVideoPlayable]
     */
    fun mapToUrlPlayable(
        videoUrl: String,
        playbackOptions: MCDPGVideoPlaybackOptions,
        trackingParameters: AmaliaVideoTrackingParameters
    ) = AmaliaVideoPlayable(
        mediaId = AmaliaVideoMediaId(videoUrl),
        playableContent = AmaliaVideoPlayableContent.Video(videoUrl),
        authLevel = AmaliaVideoAuthLevel.FREE,
        aspectRatio = AmaliaAspectRatio.DEFAULT,
        playbackOptions = playbackOptions,
        trackingParameters = trackingParameters
    )

    /**
     * Maps to ad request object used by the Ad tag generation API to generate the ad tag of the current ad requesting.
     *
     * @param preRollType The pre roll type of the playable.
     * @param production The [AmaliaVideoProduction] returned by getting data for a tracking content ID.
     * @param trackingParameters The [AmaliaVideoTrackingParameters] object with all the playable tracking parameters.
     * @return The [AmaliaVideoAdTagRequest].
     */
    fun mapToAdRequest(
        preRollType: Int,
        production: AmaliaVideoProduction,
        trackingParameters: AmaliaVideoTrackingParameters
    ): AmaliaVideoAdTagRequest {
        // Builds the request from the production, the tracking parameters and the privacy handler.
        // The TCF and ad-free values are read from the handler each time this runs, so a request
        // always carries the privacy settings current at that moment. contentId comes from
        // production.origin, while the article resource uses production.id. isLive here uses only
        // production.live. mapToProductionPlayable also counts a production with a live event
        // start timestamp as live, so the two flags can differ for the same production. The player
        // option flags are nullable, and the "== true" checks turn a missing value into false
        // rather than passing null on. When adProperties is null, dmoi, the DoubleClick id and the
        // advertising id are all sent as null.
        return AmaliaVideoAdTagRequest(
            contentId = production.origin,
            playerPlaybackMode = trackingParameters.playerPlaybackMode.id,
            playerId = trackingParameters.playerSessionId,
            tcf = privacyHandler.tcf,
            dmoi = trackingParameters.adProperties?.dmoi,
            contentUrl = production.shareUrl,
            duration = production.durationMs,
            preRollType = preRollType,
            isAdsEnabled = production.adsEnabled,
            computingContext = privacyHandler.adFree,
            isLive = production.live,
            channel = production.channel?.let {
                // The channel id is converted with toString() because Resource takes a string id,
                // the same type passed for production.id in the article resource. A production
                // without a channel leaves this field null instead of sending an empty resource.
                // The show resource below is built the same way.
                AmaliaVideoAdTagRequest.Resource(
                    it.id.toString(),
                    it.title
                )
            },
            show = production.show?.let { AmaliaVideoAdTagRequest.Resource(it.id.toString(), it.title) },
            article = AmaliaVideoAdTagRequest.Resource(production.id, production.title),
            options = AmaliaVideoAdTagRequest.PlayerOptions(production.options.autoMute == true, production.options.autoPlay == true, production.options.sticky == true),
            user = AmaliaVideoAdTagRequest.User(
                doubleClickId = trackingParameters.adProperties?.dmpId,
                advertisingId = trackingParameters.adProperties?.advertisingId
            )
        )
    }
}
