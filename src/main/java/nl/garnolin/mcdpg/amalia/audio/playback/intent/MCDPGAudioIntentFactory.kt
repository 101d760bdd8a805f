package nl.garnolin.mcdpg.amalia.audio.playback.intent

import android.content.Context
import android.content.Intent

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AuthAudioContentMapper
import nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate.podcast.PodcastAuthGateActivity
import nl.garnolin.mcdpg.amalia.audio.playback.current.AmaliaCurrentAudioActivity
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.AmaliaLaunchIntentsActivity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent

/**
 * This class is used to create the necessary intents to start the audio player.
 * It
 * - creates the corresponding auth-gate activity to start a possible authentication flow
 * - uses a queue system to handle authentication calls. See [nl.garnolin.mcdpg.amalia.auth.core.actionqueue]
 * for more information.
 * - clears the audio queue state ([AmaliaAudioQueueHolder]).
 */
class MCDPGAudioIntentFactory private constructor(
    private val queueHolder: AmaliaAudioQueueHolder,
    private val authAudioContentMapper: AuthAudioContentMapper,
    context: Context
) {
    companion object {
        /**
         * Each dependency is resolved from the shared Koin instance at call time, so this can only
         * be used once that instance has been set up.
         */
        fun create(): MCDPGAudioIntentFactory {
            val queueHolder =
                AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaAudioQueueHolder>()
            val context =
                AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<Context>()
            val authAudioContentMapper =
                AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AuthAudioContentMapper>()
            return MCDPGAudioIntentFactory(
                queueHolder,
                authAudioContentMapper,
                context
            )
        }
    }

    /**
     * Only the application context is kept, so the factory and the intents it builds never hold on
     * to the caller's Activity.
     */
    private val appContext = context.applicationContext

    /**
     * Creates an intent to start a single or first article in the queue.
     * @param metadata Metadata of the article which must be played.
     * @param playerOpenedInitially flag indicating if the current player screen is open initially or not
     * @param playerPlaybackMode playback mode associated with the audio article that must be played
     * @param includeAuthCheck specify if the [AmaliaAuthAction.PlayArticleAudioMetadata]
     * action must be processed through [AmaliaAuthGateActivity] or not.
     *
     * If true, will use [MCDPGArticleAudioMetadata.articleUrn] to start
     * the authentication flow. Otherwise won't.
     */
    fun createArticleAudioMetadataIntent(
        metadata: MCDPGArticleAudioMetadata,
        playerOpenedInitially: Boolean,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode,
        includeAuthCheck: Boolean
    ): Intent {
        // Clearing first means a single article starts without a leftover queue. Callers that have
        // already set a queue use the Internal variant, which skips this.
        queueHolder.clear()
        return createArticleAudioMetadataIntentInternal(
            metadata = metadata,
            playerOpenedInitially = playerOpenedInitially,
            playbackMode = playerPlaybackMode,
            includeAuthCheck = includeAuthCheck
        )
    }

    /**
     * Internal method for creating an intent to play an article from an article metadata object.
     * The difference from the [createArticleAudioMetadataIntent] function is that
     * this function does not reset/clear the queue.
     */
    fun createArticleAudioMetadataIntentInternal(
        metadata: MCDPGArticleAudioMetadata,
        playerOpenedInitially: Boolean,
        playbackMode: MCDPGAudioPlayerPlaybackMode,
        includeAuthCheck: Boolean
    ): Intent {
        // Every intent from this path is tracked as ClickToPlay; only the playback mode varies.
        val trackingParams =
            AmaliaAudioTrackingParameters(
                startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
                playerPlaybackMode = playbackMode
            )
        // The same urn feeds both the play action and the auth gate content, so the gate checks
        // the article that will actually play.
        val articleUrn = metadata.articleUrn
        val actionQueue =
            createActionQueue(
                action =
                    AmaliaAuthAction.PlayArticleAudioMetadata(
                        articleAudioMetadata = metadata,
                        trackingParameters = trackingParams,
                        articleUrn = articleUrn
                    ),
                playerOpenedInitially = playerOpenedInitially
            )

        // With the check, the gate activity receives the action queue to run after authentication.
        // Without it, the queue goes straight to AmaliaLaunchIntentsActivity.
        return if (includeAuthCheck) {
            AmaliaAuthGateActivity.newIntent(
                context = appContext,
                amaliaAudioAuthContent = MCDPGAudioAuthContent.Article(articleUrn),
                actionQueue = actionQueue
            )
        } else {
            createNoAuthCheckIntent(
                actionQueue = actionQueue
            )
        }
    }

    /**
     * Creates an intent to start a podcast.
     * @param mcId podcast mcId
     * @param playerOpenedInitially flag indicating if the current player screen is open initially or not
     * @param playerPlaybackMode playback mode associated with the audio podcast that must be played
     * @param includeAuthCheck specify if the [AmaliaAuthAction.PlayPodcast]
     * action must be processed through [PodcastAuthGateActivity] or not.
     */
    fun createPodcastIntent(
        mcId: String,
        playerOpenedInitially: Boolean,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode,
        includeAuthCheck: Boolean = true
    ): Intent {
        // Unlike the article variant, includeAuthCheck defaults to true here.
        queueHolder.clear()
        return createPodcastIntentInternal(mcId, playerOpenedInitially, playerPlaybackMode, includeAuthCheck)
    }

    /**
     * Internal method for creating a podcast intent.
     * The difference from the [createPodcastIntent] function is that this function
     * does not reset/clear the queue.
     */
    fun createPodcastIntentInternal(
        mcId: String,
        playerOpenedInitially: Boolean,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode,
        includeAuthCheck: Boolean
    ): Intent {
        val trackingParams =
            AmaliaAudioTrackingParameters(
                startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
                playerPlaybackMode = playerPlaybackMode
            )

        // mcId is used as both urn and id.
        val podcastIntent =
            AmaliaPodcastIntent(
                urn = mcId,
                id = mcId,
                trackingParameters = trackingParams
            )

        val actionQueue =
            createActionQueue(
                action = AmaliaAuthAction.PlayPodcast(intent = podcastIntent),
                playerOpenedInitially = playerOpenedInitially
            )

        return if (includeAuthCheck) {
            // The podcast gate takes the raw mcId rather than an MCDPGAudioAuthContent.
            PodcastAuthGateActivity.newIntent(
                context = appContext,
                amaliaId = mcId,
                actionQueue = actionQueue
            )
        } else {
            createNoAuthCheckIntent(
                actionQueue = actionQueue
            )
        }
    }

    /**
     * Sets [items] as the audio queue and starts the one at [startIndex], once the host's auth
     * provider allows it; returns the intent of the player, whose previous, next and queue move
     * through the items.
     */
    fun createQueueIntent(items: List<AmaliaAudioQueueItem>, startIndex: Int): Intent {
        queueHolder.set(items)
        val queuePlayer = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaAudioQueuePlayer>()
        queuePlayer.playItemAt(startIndex, AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay)
        return createAudioPlayerIntent()
    }

    /**
     * Also used by createActionQueue to add the step that opens the player.
     */
    fun createAudioPlayerIntent(): Intent =
        AmaliaCurrentAudioActivity.createIntent(appContext)

    /**
     * Internal method to create an intent to [AmaliaLaunchIntentsActivity] without authentication check.
     * The action queue will be processed right away.
     * It is supposed to be added an audio action to start an audio.
     */
    fun createNoAuthCheckIntent(actionQueue: AmaliaAuthActionQueue): Intent =
        AmaliaLaunchIntentsActivity.newIntent(
            context = appContext,
            actionQueue = actionQueue
        )

    /**
     * The queue always holds the play action first and then, optionally, one StartIntent. This
     * lets playback begin before the player screen opens.
     */
    private fun createActionQueue(
        action: AmaliaAuthAction,
        playerOpenedInitially: Boolean
    ): AmaliaAuthActionQueue {
        val actions =
            buildList {
                add(action)
                // If the player isn't opened yet, then open it.
                if (!playerOpenedInitially) {
                    // For example, playerOpenedInitially = false gives [play, open player], and
                    // true gives just [play].
                    add(
                        AmaliaAuthAction.StartIntent(
                            type = AmaliaAuthAction.StartIntent.Type.Activity,
                            intent = createAudioPlayerIntent()
                        )
                    )
                }
            }
        return AmaliaAuthActionQueue(actions)
    }
}
