/*
 * Shows the page overview sheet in a small host activity and checks that it marks the current page
 * and hands a picked page back. Host records each page number it is given. The sheet gets two
 * pages with index 0 as current. Its list is measured and laid out by hand so view holders exist,
 * and a thumbnail click must reach the host and dismiss the sheet.
 */
package nl.pellatix.edition.ui.cnv

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import nl.pellatix.edition.domain.cnv.CnvNavigationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CnvNavigationFragmentTest {

    /**
     * The sheet reports picks to its host through CnvNavigationItemClickListener, so the host must
     * implement it; picked keeps every page number received.
     */
    class Host : AppCompatActivity(), CnvNavigationItemClickListener {
        val picked = mutableListOf<Int>()
        override fun onItemClicked(pageNumber: Int) {
            picked += pageNumber
        }
    }

    @Test
    fun `the page list marks the current page, and a picked thumbnail goes to the host and closes the list`() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val host = controller.get()
        val sheet = CnvNavigationFragment().apply {
            // Two pages with numbers 1 and 2 and no image; the last argument 0 marks the first
            // page as current.
            arguments = CnvNavigationFragment.createArgs(arrayListOf(CnvNavigationItem(null, 1), CnvNavigationItem(null, 2)), 0)
        }
        sheet.show(host.supportFragmentManager, "pages")
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.binding.recyclerViewCnvNavigationItemPages
        // The RecyclerView has created no view holders until it is measured and laid out; 4000
        // pixels of height leaves room for the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Adapter position 0 is the empty row above the pages.
        val first = list.findViewHolderForAdapterPosition(1) as CnvNavigationViewHolder
        val second = list.findViewHolderForAdapterPosition(2) as CnvNavigationViewHolder
        // The current index 0 shows on adapter position 1, because position 0 is the empty row.
        assertEquals(View.VISIBLE, first.binding.viewSelected.visibility)
        assertEquals(View.GONE, second.binding.viewSelected.visibility)

        second.binding.imageViewListItemCnvNavigationImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The host gets the page number 2, not the adapter position, and the sheet is removed
        // afterwards.
        assertEquals(listOf(2), host.picked)
        assertFalse(sheet.isAdded)
        controller.destroy()
    }
}
