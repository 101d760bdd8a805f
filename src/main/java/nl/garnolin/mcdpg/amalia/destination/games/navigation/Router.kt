/*
 * Runs the games section's navigation: a back stack seeded from the initial NavAction drives an
 * animated host that shows one page per destination, while a game player overlay runs off separate
 * saveable state. Page callbacks push Details or Bundle entries, and each page's back action pops
 * one entry or, at the root, calls onFinish. Reselect events from the caller either scroll Home to
 * the top through a one-slot shared flow or unwind the stack back to Home.
 */
package nl.garnolin.mcdpg.amalia.destination.games.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import dev.olshevski.navigation.reimagined.AnimatedNavHost
import dev.olshevski.navigation.reimagined.NavBackHandler
import dev.olshevski.navigation.reimagined.NavController
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.popUpTo
import dev.olshevski.navigation.reimagined.rememberNavController
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import nl.garnolin.mcdpg.amalia.common.compose.navigation.AmaliaNavTransitionSpec
import nl.garnolin.mcdpg.amalia.destination.games.feature.bundle.BundlePage
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsPage
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomePage
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHost
import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData

@Composable
fun Router(initialBackstack: NavAction, reselect: Flow<*>, onFinish: () -> Unit) {
    // Saveable so an open player survives recreation; set when a publication is clicked on Details
    // and cleared by the player's onResume.
    val gamePlayerHostData = rememberSaveable { mutableStateOf(initialBackstack.gamePlayer) }
    val navController = rememberNavController(initialBackstack.destinations)
    // One buffer slot with DROP_OLDEST means emit never suspends the reselect collector, and
    // several quick reselects collapse into a single pending scroll.
    val scrollToTopTrigger = remember {
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    // Reselecting scrolls the home page to the top, or pops back to home first
    LaunchedEffect(Unit) {
        reselect.collect {
            // The last back stack entry is the destination currently on screen.
            val current = navController.backstack.entries.lastOrNull()?.destination
            if (current is NavigationDestination.Home) {
                scrollToTopTrigger.emit(Unit)
            } else {
                navController.popUpTo { route -> route is NavigationDestination.Home }
            }
        }
    }

    // Sends the system back press to the controller so it pops the stack.
    NavBackHandler(navController)

    AnimatedNavHost(
        controller = navController,
        transitionSpec = AmaliaNavTransitionSpec.get(),
    ) { destination ->
        when (destination) {
            is NavigationDestination.Home -> {
                HomePage(
                    scrollToTop = scrollToTopTrigger,
                    onBack = { navController.onBack(onFinish) },
                    onBundleClick = { navController.navigateToBundle(it) },
                    onGameClick = { navController.navigateToDetails(it) },
                )
            }
            is NavigationDestination.Details -> {
                DetailsPage(
                    gameId = destination.gameId,
                    variant = destination.variant,
                    onBack = { navController.onBack(onFinish) },
                    onPublicationClick = { publicationId ->
                        gamePlayerHostData.value = GamePlayerHostData(publicationId, emptyMap())
                    },
                )
            }
            is NavigationDestination.Bundle -> {
                BundlePage(
                    bundleId = destination.bundleId,
                    onGameClick = { navController.navigateToDetails(it) },
                    onBack = { navController.onBack(onFinish) },
                )
            }
            else -> {}
        }
    }

    // Placed after the nav host so it is drawn above the pages; it receives null once onResume
    // clears the state.
    GamePlayerHost(
        hostData = gamePlayerHostData.value,
        onResume = { gamePlayerHostData.value = null },
    )
}

/**
 * With one entry or fewer there is nothing to pop, so the caller's onFinish runs instead; for
 * example, Home then Details gives two entries, so the first back pops to Home and a second back
 * finishes.
 */
private fun NavController<NavigationDestination>.onBack(onFinish: () -> Unit) {
    if (backstack.entries.size <= 1) onFinish()
    else pop()
}

/**
 * Game clicks from both Home and Bundle always open the Default variant.
 */
private fun NavController<NavigationDestination>.navigateToDetails(event: GameClickEvent) {
    navigate(NavigationDestination.Details(gameId = event.gameId, variant = NavigationDestination.Details.Variant.Default))
}

private fun NavController<NavigationDestination>.navigateToBundle(event: BundleClickEvent) {
    navigate(NavigationDestination.Bundle(bundleId = event.bundleId))
}
