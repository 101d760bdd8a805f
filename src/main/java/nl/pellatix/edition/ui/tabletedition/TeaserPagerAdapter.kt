/*
 * Pages through every page of every section of an edition as one flat list, creating an
 * EditionPageView for each position. The adapter weakly tracks the current primary page and shows
 * or hides it as the host activity starts or stops. A started flag makes each start or stop run
 * only once. setPrimaryItem hides every other child and shows the new page only while started.
 */
package nl.pellatix.edition.ui.tabletedition

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.PagerAdapter
import com.facebook.react.ReactInstanceManager
import com.q42.tolbaaken.Tolbaaken
import java.lang.ref.WeakReference
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.ui.tabletedition.widget.EditionPageView

class TeaserPagerAdapter(
        private val context: AppCompatActivity,
        private val edition: Edition,
        private val storagePathPrefix: String,
        private val reactInstanceManager: ReactInstanceManager,
        private val measurementId: Int?) : PagerAdapter(), LifecycleObserver {

    /**
     * Null sections give an empty list, and a section with null pages adds nothing. For example,
     * sections with 2 and 3 pages give positions 0 to 4.
     */
    private val items = edition.sections
            ?.map { section -> section.pages ?: ArrayList() }
            ?.toList()
            ?.flatten()
            ?: ArrayList()

    override fun getCount(): Int {
        return items.size
    }

    private var started: Boolean = false
    /**
     * Held weakly so that a page removed in destroyItem is not kept alive by the adapter.
     */
    private var currentVisiblePage: WeakReference<EditionPageView>? = null

    init {
        // Set from the current state because addObserver replays lifecycle events up to that
        // state. The started guards in onStart and onStop turn those replays into no-ops.
        started = context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        context.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (started) {
            handleStop()
            started = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (!started) {
            handleStart()
            started = true
        }
    }

    // Marks the current visible page as not visible
    fun handleStop() {
        // Does nothing if no page has been made primary yet or the page has been collected.
        currentVisiblePage?.get()?.let {
            it.setVisibility(false)
            Tolbaaken.log("Adapter: mark not visible $it")
        }
    }

    // Marks the current visible page as visible
    fun handleStart() {
        currentVisiblePage?.get()?.let {
            Tolbaaken.log("Adapter: mark visible: $it")
            it.setVisibility(true)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // If no section is found, a null top bar height is passed on.
        val section = edition.getSectionByPageIndex(position)
        Tolbaaken.log("Creating a new view, measurementId: " + measurementId.toString())

        val root = EditionPageView(
                context,
                items[position],
                reactInstanceManager,
                storagePathPrefix,
                section?.topBar?.height,
                position,
                false)
        root.measurementId = measurementId
        container.addView(root)
        return root
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, page: Any) {
        super.setPrimaryItem(container, position, page)

        // The pager can call this again for the same page, so the early return avoids toggling
        // visibility again.
        if (page === currentVisiblePage?.get()) return // don't have to do anything

        // Invisible all other pages
        val childCount = container.childCount
        // Hides every other attached child, including neighbouring pages the pager keeps
        // offscreen.
        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            if (child !== page) {
                val pageView = (child as? EditionPageView)
                pageView?.setVisibility(false)
            }
        }
        if (page is EditionPageView) {
            currentVisiblePage = WeakReference(page)
            // While stopped the page stays hidden, and handleStart makes it visible on the next
            // start.
            page.setVisibility(started)
        } else {
            Tolbaaken.error("Error; page !is EditionPageView; page: ${page.javaClass}")
        }
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun isViewFromObject(view: View, other: Any): Boolean {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view === other
    }
}
