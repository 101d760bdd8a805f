/*
 * Holds fixed, in-memory sample values for the games destination's domain models: a full and a
 * minimal game detail, playlists, bundles, featured lists, recently played options and news items.
 * Each value is a property of one internal object, so it is built once when the object is first
 * accessed and then shared by every caller. Lists are either assembled in mutable form and
 * converted with toImmutableList, or created directly with persistentListOf, so the exposed
 * collections are kotlinx immutable types. No property reads another, so they can be used in any
 * order.
 */
package nl.garnolin.mcdpg.amalia.destination.games.preview

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariants
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItems
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem

/**
 * Suppresses the MaxLineLength rule for the whole object, since many item constructors here are
 * written on one line and run well past a usual line limit.
 */
@Suppress("MaxLineLength")
internal object GamesDestinationMockData {
    /**
     * Full detail sample with three variants, ids 2, 3 and 4, and showVariantsSwitcher set to
     * true. The first variant holds four items and covers several player states: Idle,
     * Completed.Result with a result text, and Started.WithoutProgress. The other two variants
     * hold three Idle items each. Item ids repeat across variants (233423 appears in all three),
     * so an id is unique only within one variant. Some items use different urls for thumbnail and
     * image, such as rosin.png against rosa.png.
     */
    val detail = GameDetails(
        id = "1337",
        uri = "urn:garnolin:entertainment:games:game/1337",
        information = GameInformation(title = "Checkers", subtitle = "Play checkers with your hand. It is fun to play. Do not use your feet.", image = Image(url = "icon.png", description = "checkers")),
        variants = GameVariants(
            0,
            variants = listOf(
                GameVariant(id = "2", title = "Easy Peazy", items = listOf(
                    GamePublicationItem(id = "9588978978", title = "Rosa Allen", thumbnail = Image(url = "rosa.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false),
                    GamePublicationItem(id = "233423", title = "Rosin", thumbnail = Image(url = "rosin.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Completed.Result(result = "Beginner rank"), isLoading = false),
                    GamePublicationItem(id = "23223", title = "Super", thumbnail = Image(url = "super.png", description = "reformidans"), image = Image(url = "super.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress, isLoading = false),
                    GamePublicationItem(id = "23224", title = "Super2", thumbnail = Image(url = "super1.png", description = "reformidans"), image = Image(url = "super1.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false)
                ))
                ,
                GameVariant(id = "3", title = "Medium Peazy", items = listOf(
                    GamePublicationItem(id = "9588978978", title = "Rosa Allen", thumbnail = Image(url = "rosa.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false),
                    GamePublicationItem(id = "233423", title = "Rosin", thumbnail = Image(url = "rosin.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false),
                    GamePublicationItem(id = "23223", title = "Super", thumbnail = Image(url = "super.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false)
                ))
                ,
                GameVariant(id = "4", title = "Hardcore Peazy", items = listOf(
                    GamePublicationItem(id = "9588978978", title = "Rosa Allen", thumbnail = Image(url = "rosa.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false),
                    GamePublicationItem(id = "233423", title = "Rosin", thumbnail = Image(url = "rosin.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false),
                    GamePublicationItem(id = "23223", title = "Super", thumbnail = Image(url = "super.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false)
                ))
            )
        ),
        showVariantsSwitcher = true
    )

    /**
     * Builds five playlists from separate run blocks, so each block's local items list belongs to
     * that block alone and is never shared with another. The first three lists hold the same two
     * items, ids 1 and 2. Reaction Games and Chill Games are empty, which gives samples of lists
     * with no items.
     */
    val playlists: ImmutableList<GameList> = mutableListOf(
        run {
            // A fresh mutable list per block, filled by the adds below; only its converted form
            // leaves the block.
            val items = mutableListOf<GameListItem>()
            items.add(GameListItem(id = "1", title = "Bubble Shooter", description = "Super leuk spel", image = Image(url = "https://local.image", description = "Game image bubble shooter"), false))
            items.add(GameListItem(id = "2", title = "Sudoku", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image sudoku"), false))
            // Each GameList receives its items as an ImmutableList and a TrackingVariables with
            // pageSlug slug; all five playlists use that same slug.
            GameList(
                title = "Top 10",
                items = items.toImmutableList(),
                trackingVariables = GameList.TrackingVariables(pageSlug = "slug")
            )
        },
        run {
            val items = mutableListOf<GameListItem>()
            items.add(GameListItem(id = "1", title = "Bubble Shooter", description = "Super leuk spel", image = Image(url = "https://local.image", description = "Game image bubble shooter"), false))
            items.add(GameListItem(id = "2", title = "Sudoku", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image sudoku"), false))
            GameList(
                title = "Puzzels",
                items = items.toImmutableList(),
                trackingVariables = GameList.TrackingVariables(pageSlug = "slug")
            )
        },
        run {
            val items = mutableListOf<GameListItem>()
            items.add(GameListItem(id = "1", title = "Bubble Shooter", description = "Super leuk spel", image = Image(url = "https://local.image", description = "Game image bubble shooter"), false))
            items.add(GameListItem(id = "2", title = "Sudoku", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image sudoku"), false))
            GameList(
                title = "Brain Training",
                items = items.toImmutableList(),
                trackingVariables = GameList.TrackingVariables(pageSlug = "slug")
            )
        },
        run {
            // persistentListOf with no arguments yields an empty immutable list directly, so the
            // empty playlists need no mutable builder or conversion.
            val items = persistentListOf<GameListItem>()
            GameList(
                title = "Reaction Games",
                items = items,
                trackingVariables = GameList.TrackingVariables(pageSlug = "slug")
            )
        },
        run {
            val items = persistentListOf<GameListItem>()
            GameList(
                title = "Chill Games",
                items = items,
                trackingVariables = GameList.TrackingVariables(pageSlug = "slug")
            )
        }
    ).toImmutableList()

    /**
     * Built with apply on one mutable list, so each add appends in order. Nieuwe spellen (id 1,
     * featured, three items) comes before Kerstspellen (id 2, not featured, two items), and the
     * finished list is converted only once, at the end. Exactly one of the two bundles is
     * featured.
     */
    val bundles: ImmutableList<GameBundle> = mutableListOf<GameBundle>().apply {
        // Items for the first bundle; its three entries, ids 1 to 3, match the first featured list
        // below.
        val newGameItems = mutableListOf<GameListItem>()
        newGameItems.add(GameListItem(id = "1", title = "Bubble Shooter", description = "Super leuk spel", image = Image(url = "https://local.image", description = "Game image bubble shooter"), false))
        newGameItems.add(GameListItem(id = "2", title = "Sudoku", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image sudoku"), false))
        newGameItems.add(GameListItem(id = "3", title = "Running", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image running"), false))
        add(
            GameBundle(
                id = "1",
                title = "Nieuwe spellen",
                description = "Nieuwe spellen om te spelen",
                items = newGameItems.toImmutableList(),
                isFeatured = true,
                trackingVariables = GameBundle.TrackingVariables(pageSlug = "slug")
            )
        )
        // The second bundle builds its own list instead of reusing newGameItems, so changing one
        // bundle's items never affects the other.
        val christmasGameItems = mutableListOf<GameListItem>()
        // This Bubble Shooter entry reuses id 1 but has a longer description than the one in the
        // first bundle, so the two bundles hold differing items under the same id.
        christmasGameItems.add(GameListItem(id = "1", title = "Bubble Shooter", description = "Super leuk spel en we zijn aan het genieten!!!", image = Image(url = "https://local.image", description = "Game image bubble shooter"), false))
        christmasGameItems.add(GameListItem(id = "2", title = "Sudoku", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image sudoku"), false))
        // Runs after the first add, so this bundle sits at index 1 of the resulting list.
        add(
            GameBundle(
                id = "2",
                title = "Kerstspellen",
                description = "Spellen om te spelen met kerst",
                items = christmasGameItems.toImmutableList(),
                isFeatured = false,
                trackingVariables = GameBundle.TrackingVariables(pageSlug = "slug")
            )
        )
    }.toImmutableList()

    /**
     * Two featured lists with the same titles and items as the two bundles above, built with only
     * a title, items and tracking variables, so they carry none of the bundle ids, descriptions or
     * featured flags.
     */
    val featured: ImmutableList<GameList> = mutableListOf(
        run {
            // Same three items as the first bundle, ids 1 to 3, in the same order.
            val items = mutableListOf<GameListItem>()
            items.add(GameListItem(id = "1", title = "Bubble Shooter", description = "Super leuk spel", image = Image(url = "https://local.image", description = "Game image bubble shooter"), false))
            items.add(GameListItem(id = "2", title = "Sudoku", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image sudoku"), false))
            items.add(GameListItem(id = "3", title = "Running", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image running"), false))
            GameList(
                title = "Nieuwe spellen",
                items = items.toImmutableList(),
                trackingVariables = GameList.TrackingVariables(pageSlug = "slug")
            )
        },
        run {
            // Same two items as the second bundle, including its longer Bubble Shooter
            // description.
            val items = mutableListOf<GameListItem>()
            items.add(GameListItem(id = "1", title = "Bubble Shooter", description = "Super leuk spel en we zijn aan het genieten!!!", image = Image(url = "https://local.image", description = "Game image bubble shooter"), false))
            items.add(GameListItem(id = "2", title = "Sudoku", description = "Super moeilijk", image = Image(url = "https://local.image", description = "Game image sudoku"), false))
            GameList(
                title = "Kerstspellen",
                items = items.toImmutableList(),
                trackingVariables = GameList.TrackingVariables(pageSlug = "slug")
            )
        }
    ).toImmutableList()

    /**
     * Minimal counterpart of detail: same id, uri and information, but a single variant with a
     * single Idle item and showVariantsSwitcher set to false. This gives the case where there is
     * only one variant and so nothing to switch between.
     */
    val detailMinimal = GameDetails(
        id = "1337",
        uri = "urn:garnolin:entertainment:games:game/1337",
        information = GameInformation(title = "Checkers", subtitle = "Play checkers with your hand. It is fun to play. Do not use your feet.", image = Image(url = "icon.png", description = "checkers")),
        variants = GameVariants(
            0,
            variants = listOf(
                GameVariant(id = "2", title = "Easy Peazy", items = listOf(
                    GamePublicationItem(id = "9588978978", title = "Rosa Allen", thumbnail = Image(url = "rosa.png", description = "reformidans"), image = Image(url = "rosa.png", description = "reformidans"), description = "Het schaakspel van vandaag is al gespeeld", playerState = GamePublicationItem.PlayerState.Stateful.Idle, isLoading = false),
                ))
            )
        ),
        showVariantsSwitcher = false
    )

    /**
     * Four recently played options, each passing its image positionally as the last argument. The
     * first carries much longer title and details strings than the rest. The last two share gameId
     * quemy and differ only in title and image url, so any lookup by gameId finds two entries for
     * that id.
     */
    val recentlyPlayedOptionItems: ImmutableList<RecentlyPlayedOptionItem> = listOf(
        RecentlyPlayedOptionItem(
            gameId = "perpetua",
            title = "Posse Long Title Maybe 2 lines. Add a little more",
            details = "Posse Long Subtitle Maybe 3 lines, let's go lots of text. Text Text text. Yes yes yes! More text!",
            Image(url = "vidisse.png", description = "minim")
        ),
        RecentlyPlayedOptionItem(
            gameId = "quem",
            title = "Periculis",
            details = "Big text",
            Image(url = "bibendum.png", description = "varius")
        ),
        RecentlyPlayedOptionItem(
            gameId = "quemy",
            title = "Periculise",
            details = "Big text",
            Image(url = "bibendumz.png", description = "varius")
        ),
        RecentlyPlayedOptionItem(
            gameId = "quemy",
            title = "Kruiswoord",
            details = "Big text",
            Image(url = "bibendumz1.png", description = "varius")
        )
    ).toImmutableList()

    /**
     * Two news items that are identical in every field, including id, group, url and image, so
     * nothing in the data tells them apart.
     */
    val newsItems: NewsItems = NewsItems(
        newsItems = listOf(
            NewsItem(
                id = "Bubble Shooter",
                group = "GAMERS",
                url = "https://local.url",
                image = Image(url = "https://local.image", description = "Game image bubble shooter")
            ),
            NewsItem(
                id = "Bubble Shooter",
                group = "GAMERS",
                url = "https://local.url",
                image = Image(url = "https://local.image", description = "Game image bubble shooter")
            )
        ).toImmutableList()
    )
}
