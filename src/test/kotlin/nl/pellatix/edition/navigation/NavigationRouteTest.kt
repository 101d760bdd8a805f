/*
 * Checks how navigation routes map to navigation events, and how route strings include optional
 * arguments only when they are set.
 */
package nl.pellatix.edition.navigation

import nl.pellatix.edition.navigation.model.EditionInitialToggleState
import nl.pellatix.edition.navigation.model.EditionNavigationArgs
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.compose.navigation.getEditionRoute
import nl.pellatix.edition.ui.compose.navigation.getFeedListRoute
import org.junit.Assert.assertEquals
import org.junit.Test

class NavigationRouteTest {

    @Test
    fun graphRoutesMapToTheEventOfTheirStartDestination() {
        // The checks run inside with(NavigationRoute.Today), which gives the calls Today as an
        // implicit receiver.
        with(NavigationRoute.Today) {
            // For Popular, the graph route is PopularGraph and its event is Popular's own.
            assertEquals("PopularGraph", NavigationRoute.Graph(NavigationRoute.Popular).route)
            assertEquals(NavigationEvent.Popular, NavigationRoute.Graph(NavigationRoute.Popular).toNavigationEvent())
            assertEquals(NavigationEvent.Edition(EditionNavigationArgs(null)), NavigationRoute.Edition.toNavigationEvent())
            // routes without an event of their own open Today
            assertEquals(NavigationEvent.Today, NavigationRoute.Bookmarks.toNavigationEvent())
        }
    }

    @Test
    fun optionalArgumentsGoIntoTheRouteOnlyWhenSet() {
        // An empty edition id leaves out the query and gives the Classic path. Adding id e1 with
        // Digital gives Digital?editionId=e1.
        assertEquals("Edition/Classic", getEditionRoute("Edition", EditionNavigationArgs("")))
        assertEquals(
            "Edition/Digital?editionId=e1",
            getEditionRoute("Edition", EditionNavigationArgs("e1", EditionInitialToggleState.Digital)),
        )
        // A null title leaves out feedTitle, while a set title adds it as a query parameter.
        assertEquals("FeedList/lists/a", getFeedListRoute(NavigationEvent.FeedList("lists/a", title = null)))
        assertEquals("FeedList/lists/a?feedTitle=A", getFeedListRoute(NavigationEvent.FeedList("lists/a", "A")))
    }
}
