package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * One playable publication of a game (e.g. today's puzzle), with the user's state in it.
 */
data class GamePublicationItem(
    val publicationId: String,
    val name: String,
    val icon: Image,
    val largeIcon: Image,
    val playerState: PlayerState,
    val isPremium: Boolean,
    val spotlightCompletionText: String,
) {
    sealed interface PlayerState {
        /** The game keeps no progress. */
        data object Stateless : PlayerState

        sealed interface Stateful : PlayerState {
            data object Idle : Stateful

            sealed interface Started : Stateful {
                data object WithoutProgress : Started

                data class Progress(val startedText: String) : Started
            }

            sealed interface Completed : Stateful {
                data object WithoutResult : Completed

                data class Result(val completionText: String) : Completed
            }
        }
    }
}
