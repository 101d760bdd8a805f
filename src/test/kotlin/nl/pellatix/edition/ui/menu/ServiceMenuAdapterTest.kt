/*
 * Drives ServiceMenuAdapter inside a real RecyclerView with a LinearLayoutManager and reads the
 * bound rows back through their resource ids. The submitted rows appear only after layout, so the
 * test lays the list out repeatedly until all three children exist before inspecting them. The
 * lambda given to the adapter is the only way a tap is observed.
 */
package nl.pellatix.edition.ui.menu

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.pellatix.edition.R
import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.viewmodel.menu.ServiceMenuListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older service menu's list: headers and rows, the app-version row with its version text and
 * no icon or divider, and a tap on a row reporting that row.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceMenuAdapterTest {

    @Test
    fun `rows show their titles, the version row its version, and a tap reports the row`() {
        val context = RuntimeEnvironment.getApplication()
        // Every item the adapter reports as tapped, in the order reported.
        val tapped = mutableListOf<ServiceMenuListItem>()
        // An empty summary string; the assertions expect the summary view of such a row to be
        // hidden.
        val login = ServiceMenuListItem.ServiceItem("Inloggen", "", ServiceMenuItemType.LOG_IN, null)
        val version = ServiceMenuListItem.ServiceItem("Versie", "", ServiceMenuItemType.APP_VERSION, null)
        // The constructor's lambda is the adapter's tap callback.
        val adapter = ServiceMenuAdapter { tapped += it }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // The fixed 1080x1920 size, together with the exact measure below, gives the list room
            // to create every row; an unmeasured list lays out no children.
            layoutParams = FrameLayout.LayoutParams(1080, 1920)
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        }
        adapter.submitList(listOf(ServiceMenuListItem.HeaderItem("Account"), login, version))
        // Each pass lays out again because one layout may run before the submitted list has been
        // applied.
        idleUntil { list.layout(0, 0, 1080, 1920); list.childCount == 3 }

        assertEquals("Account", list.getChildAt(0).findViewById<TextView>(R.id.serviceMenuHeaderTitle).text.toString())
        val loginRow = list.getChildAt(1)
        assertEquals("Inloggen", loginRow.findViewById<TextView>(R.id.serviceMenuItemTitle).text.toString())
        assertEquals(View.GONE, loginRow.findViewById<TextView>(R.id.serviceMenuItemSummary).visibility)
        assertEquals(View.VISIBLE, loginRow.findViewById<ImageView>(R.id.serviceMenuItemIcon).visibility)
        val versionRow = list.getChildAt(2)
        // The version row shows version text, including its trailing space, even though the item's
        // own summary is empty.
        assertEquals("Versie 5.37.1 (23052132) ", versionRow.findViewById<TextView>(R.id.serviceMenuItemSummary).text.toString())
        assertEquals(View.GONE, versionRow.findViewById<ImageView>(R.id.serviceMenuItemIcon).visibility)
        // Both the icon and the divider are hidden only on the version row; the login row keeps
        // its icon.
        assertEquals(View.GONE, versionRow.findViewById<ImageView>(R.id.divider).visibility)

        // The click goes through the adapter's listener, and exactly one item, the login row, must
        // be reported.
        loginRow.performClick()
        assertEquals(listOf<ServiceMenuListItem>(login), tapped)
    }
}
