package nl.garnolin.mcdpg.amalia.video.ui.common.model

import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction

/** Whether a finished video shows recommendations, and what a click on one does. */
sealed interface AmaliaRecommendationsConfig {
    data object Disabled : AmaliaRecommendationsConfig

    data class Enabled(val onProductionClick: (AmaliaVideoProduction) -> Unit) : AmaliaRecommendationsConfig
}
