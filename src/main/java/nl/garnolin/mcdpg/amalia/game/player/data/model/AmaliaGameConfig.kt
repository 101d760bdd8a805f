package nl.garnolin.mcdpg.amalia.game.player.data.model

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource

/**
 * Everything the game player needs to play one game: the page to load, how to show and share it,
 * which ads it has, what the game gets at start and how its page is watched.
 */
data class AmaliaGameConfig(
    val sessionId: String,
    val meta: Meta,
    val share: Share,
    val orientation: Orientation,
    val ads: Ads = Ads(),
    val startParams: Map<String, String> = emptyMap(),
    val completedSuccess: CompletedSuccessData? = null,
    val monitorSettings: MonitorSettings = MonitorSettings(),
) {
    data class Meta(
        val id: String,
        val title: String,
        val url: String,
        val thumbnailUrl: String,
        val publisher: String,
    )

    data class Share(val url: String, val title: String)

    enum class Orientation { Portrait, Landscape }

    data class Ads(val preroll: Boolean = false, val midroll: Boolean = false)

    data class CompletedSuccessData(
        val title: String,
        val subtitle: String,
        val iconImage: AmaliaImageResource,
        val closeText: String,
    )

    /**
     * How long the page may take to load, and how two screenshots that far apart must differ for
     * the page to count as running.
     */
    data class MonitorSettings(
        val pageLoadTimeoutMillis: Long = 30_000L,
        val screenshotCompareIntervalMillis: Long = 2_000L,
        val screenshotDiffThreshold: Double = 0.0,
        val maxRecommendedLocalStorageSizeInKb: Int = 5_000,
    )
}
