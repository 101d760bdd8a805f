package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant

/**
 * The details page: the game (loading until the first answer), the error to show, and which
 * dialog is open.
 */
data class DetailsViewState(
    val details: Details = Details.Loading,
    val error: Throwable? = null,
    val isFeedbackRequestVisible: Boolean = false,
    val isPushSubscribedDialogVisible: Boolean = false,
) {
    sealed interface Details {
        data object Loading : Details

        data class Ready(
            val info: GameInformation,
            val selectedVariantIndex: Int,
            val variantItems: List<GameVariant>,
            val pushState: PushState,
        ) : Details {
            enum class PushState { Loading, Subscribed, Unsubscribed, Disabled }
        }
    }
}
