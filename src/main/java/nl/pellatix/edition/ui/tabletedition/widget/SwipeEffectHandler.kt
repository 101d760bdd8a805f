/*
 * Turns ViewPager scroll callbacks and animated tap navigation into section-aware progress and
 * hands it to every registered SwipeEffect. The PageWatcher listener forwards scroll events to
 * handleScroll only while a drag or settle is in progress, and onAnimatedScroll is the entry point
 * for programmatic animations. Both paths go through updateNavigationProgress, which needs
 * setEdition to have been called first, and then through dispatchScroll. A single EffectProgress
 * and its two SectionPosition objects are reused for every event, so effects receive the same
 * mutated instance each time. The effects list must not change while a dispatch is running.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import androidx.viewpager.widget.ViewPager
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.util.ConcurrentModificationException
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.Section

class SwipeEffectHandler {

    /**
     * Null until setEdition is called. While it is null, updateNavigationProgress returns false
     * and nothing is dispatched.
     */
    private var edition: Edition? = null

    fun setEdition(edition: Edition?) {
        this.edition = edition
    }

    /** Are we iterating (and therefor potentially filling the [effects] list that we are iterating)? */
    private var isDispatching = false

    private val effects = mutableListOf<SwipeEffect>()

    private val pageWatcher: PageWatcher = PageWatcher()

    /**
     * Reused on every event. setFromTransitionProgress overwrites all their fields each time, and
     * EffectProgress.update may swap which of the two is referenced as from and which as to.
     */
    private val toSectionCache = SwipeEffect.SectionPosition(0, 0, 0f, 0, 0)
    private val fromSectionCache = SwipeEffect.SectionPosition(0, 0, 0f, 0, 0)
    private val cachedNavigationProgress =
        SwipeEffect.EffectProgress(fromSectionCache, toSectionCache)

    /**
     * Throws when called from inside an effect's onSwiping, because dispatchScroll is iterating
     * the list at that moment.
     */
    fun addEffect(effect: SwipeEffect) {
        if (isDispatching) {
            throw ConcurrentModificationException("Cannot change effects during dispatch. Do not register/unregister events in this callback")
        }
        effects.add(effect)

        if (isDispatching) {
            throw ConcurrentModificationException("Became locked during unlock method, this may cause bugs")
        }
    }

    /**
     * Besides the dispatch guard, removing an effect that was never registered throws
     * IllegalStateException instead of being ignored.
     */
    fun removeEffect(effect: SwipeEffect) {
        if (isDispatching) {
            throw ConcurrentModificationException("Cannot change effects during dispatch. Do not register/unregister events in this callback")
        }
        if (!effects.remove(effect)) {
            throw IllegalStateException("Removing an effect that was not added: $effect")
        }

        if (isDispatching) {
            throw ConcurrentModificationException("Became locked during unlock method, this may cause bugs")
        }
    }

    /**
     * Registers the page watcher, then runs refresh right away, which only dispatches if the pager
     * is already mid-scroll.
     */
    fun attachToViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(pageWatcher)
        refresh(viewPager)
    }

    /**
     * Sets isDispatching around the loop so that addEffect and removeEffect reject changes made
     * from an effect's callback.
     */
    fun dispatchScroll(progress: SwipeEffect.EffectProgress) {
        isDispatching = true
        effects.forEach { it.onSwiping(progress) }
        isDispatching = false
    }

    fun refresh(viewPager: ViewPager) {
        pageWatcher.onPageScrolled(
            viewPager.currentItem,
            0f,
            0
        ) // trigger a scroll event manually (ignored unless a scroll is in progress)
    }

    /**
     * For tap-driven animation fromTap is true, so useMask comes out true even across sections,
     * and the pixel progress is reported as 0. If fromIndex is greater than toIndex,
     * isReverseScroll is true and update puts the lower page first.
     */
    fun onAnimatedScroll(fromIndex: Int, toIndex: Int, animatedFraction: Float) {
        if (updateNavigationProgress(
                cachedNavigationProgress, fromIndex, toIndex, animatedFraction,
                0, true
            )
        ) {
            dispatchScroll(cachedNavigationProgress)
        }
    }

    fun handleScroll(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Normalizes the values to a from/to pair one page apart. For example, position 5 with
        // offset 0.3 gives pages 5 to 6, and position 5 with offset -0.3 gives pages 4 to 5, with
        // progress still -0.3.
        val positionOffsetPixelFixed = if (positionOffset >= 0) {
            // position is the page at 0

            position
        } else {
            // fix cuz somehow position is the page we are going to, offset goes from -1 -> 0
            position - 1
        }
        // Because toIndex is always fromIndex plus one here, swipes never report a reverse scroll.
        if (updateNavigationProgress(
                cachedNavigationProgress,
                positionOffsetPixelFixed,
                positionOffsetPixelFixed + 1,
                positionOffset,
                positionOffsetPixels,
                false
            )
        ) {
            dispatchScroll(cachedNavigationProgress)
        }
    }

    /**
     * Fills recycle from two absolute page indexes and returns whether it did. False means there
     * is no edition, or a page index has no section, and the caller then skips dispatching.
     * useMask is set when the move is a tap or stays within one section.
     */
    fun updateNavigationProgress(
        recycle: SwipeEffect.EffectProgress,
        fromIndex: Int,
        toIndex: Int,
        progress: Float,
        progressPixels: Int,
        fromTap: Boolean
    ): Boolean {
        val edition = edition ?: return false
        val fromSection = edition.getSectionByPageIndex(fromIndex) ?: return false
        val toSection = edition.getSectionByPageIndex(toIndex) ?: return false

        // Tap navigation -> we don't (reliably) pan across section edges
        val internalNavigation = fromTap || fromSection == toSection
        val reverseScroll = fromIndex > toIndex

        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(logger, null, "toIndex page = $toIndex fromIndex = $fromIndex", null, TolbaakenLogLevel.Info)
        }

        fromSectionCache.setFromTransitionProgress(
            fromSection,
            edition,
            fromIndex,
            progress,
            progressPixels
        )
        toSectionCache.setFromTransitionProgress(
            toSection,
            edition,
            toIndex,
            progress,
            progressPixels
        )

        recycle.update(
            fromSectionCache,
            toSectionCache,
            progress,
            internalNavigation,
            fromTap,
            reverseScroll
        )

        return true
    }

    /**
     * Keeps its own scrolling flag, so refresh's synthetic onPageScrolled call and any callback
     * outside a drag or settle are not forwarded.
     */
    inner class PageWatcher : ViewPager.OnPageChangeListener {

        private var scrolling: Boolean = false

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> scrolling = false
                ViewPager.SCROLL_STATE_DRAGGING -> scrolling = true
                ViewPager.SCROLL_STATE_SETTLING -> scrolling = true
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            if (scrolling) handleScroll(position, positionOffset, positionOffsetPixels)
        }
    }


}
