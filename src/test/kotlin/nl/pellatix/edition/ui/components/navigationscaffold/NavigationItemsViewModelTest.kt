/*
 * Builds the navigation-items ViewModel on a real activity and checks the tab count, that the
 * first tab is Today and that the labels are non-blank and distinct.
 */
package nl.pellatix.edition.ui.components.navigationscaffold

import androidx.lifecycle.ViewModelProvider
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.navigation.NavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationItemsViewModelTest {

    @Test
    fun theNavigationBarHoldsTheTabsInTheirOrder() {
        // The debug tracking activity only serves as a ViewModel owner here.
        val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[NavigationItemsViewModel::class.java]

        val items = model.viewData.items
        assertEquals(7, items.size)
        assertEquals(NavigationRoute.Today, items.first().route)
        // Blank labels are dropped and duplicates merged; the count must still equal the number of
        // items, so every label is non-blank and unique.
        assertEquals(items.size, items.map { it.label(activity.resources) }.filter { it.isNotBlank() }.distinct().size)
    }
}
