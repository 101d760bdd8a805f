/*
 * Opens the photo carousel activity with an intent from its own factory and reads the page that is
 * shown. It also checks that the activity finishes at once when no images are passed. The first
 * test idles the main looper so that the pager's recycler lays out its pages before they are
 * inspected.
 */
package nl.pellatix.edition.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.domain.articledetail.ArticleImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoCarouselActivityTest {

    /**
     * Builds an 800 by 600 image whose path and URL follow from the name; the caption and the
     * credit may be null.
     */
    private fun image(name: String, caption: String?, credit: String?) =
        ArticleImage(ArticleImageSource("image", "images/$name.jpg", "https://img.example/$name.jpg"), 800, 600, caption, credit)

    @Test
    fun `the carousel opens on the chosen image with its caption, credit and place`() {
        val first = image("brug", "De brug", null)
        val second = image("dune", "Dune", "Foto")
        // The second of the two images is the one to start on.
        val intent = PhotoCarouselActivity.createIntent(second, arrayOf(first, second), "edition-1")

        val activity = Robolectric.buildActivity(PhotoCarouselActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The ViewPager2 is the first child of the activity's content view.
        val pager = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager2
        // Index 1 is the chosen image.
        assertEquals(1, pager.currentItem)
        // ViewPager2 keeps a RecyclerView as its first child, and the page for item 1 is found
        // there by adapter position.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // The counter is one-based: position 1 of 2 shows 2/2.
        assertEquals("2/2", page.findViewById<TextView>(R.id.image_counter).text.toString())
        // The caption and the credit are joined with a space.
        assertEquals("Dune Foto", page.findViewById<TextView>(R.id.image_attribution).text.toString())
    }

    @Test
    fun `without its images the screen closes`() {
        // Built without an intent, so the activity gets no images.
        val activity = Robolectric.buildActivity(PhotoCarouselActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
