package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * A game's details page: its information, its variants (e.g. levels) with their publications,
 * and whether the user gets pushes for it.
 */
data class GameDetails(
    val id: String,
    val resourceId: String,
    val info: GameInformation,
    val variants: GameVariants,
    val isPushSubscribed: Boolean,
)

data class GameInformation(val title: String, val introduction: String, val logo: Image)

data class GameVariants(val selectedVariantIndex: Int, val items: List<GameVariant>)

data class GameVariant(val id: String, val name: String, val publications: List<GamePublicationItem>)
