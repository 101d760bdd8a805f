package nl.pellatix.edition.ui.tabletedition.widget

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.Section

/**
 * Receives swipe progress from SwipeEffectHandler. That handler passes the same EffectProgress
 * object on every call, so copy any values you need to keep after the call returns.
 */
interface SwipeEffect {
    fun onSwiping(effectProgress: EffectProgress)
    /**
     * Object that holds information about whether the navigation between two pages on the edition viewer
     * is considered as navigating within the same section or not given the center of the screen as reference point.
     *
     * [absPage] is a reference to the actual absolute index in the edition of the current [Page] that
     * was last seen (fininshed transition) when scrolling. [pageIndex] is the same but just relative within a [Section], it's the index
     * of the page that was last seen.
     */
    data class SectionPosition(
        /** also known as (the section index in the config) */
        var sectionIndex: Int,
        var pageIndex: Int,
        var progress: Float,
        var absPage: Int,
        var progressPixels: Int
    ) : Comparable<SectionPosition> {

        fun setFromTransitionProgress(section: Section, config: Edition, absolutePageIndex: Int, progress: Float, progressPixels: Int) {
            // indexOf yields -1 when the page is not in this section. The value is 0 only when the
            // section has no page list.
            this.pageIndex = section.pages?.indexOf(config.getPageByPageIndex(absolutePageIndex)) ?: 0
            // Likewise -1 when the section is not in the edition's sections, and 0 only when the
            // edition has no section list.
            this.sectionIndex = config.sections?.indexOf(section) ?: 0
            this.absPage = absolutePageIndex
            this.progressPixels = progressPixels
            this.progress = progress
        }

        // Orders by section, then page within the section, then progress. absPage and
        // progressPixels are ignored, so two positions can compare as 0 while equals reports them
        // as different.
        override fun compareTo(other: SectionPosition): Int {
            if (sectionIndex != other.sectionIndex)
                return sectionIndex - other.sectionIndex
            if (pageIndex != other.pageIndex)
                return pageIndex - other.pageIndex
            if (progress < other.progress)
                return -1
            if (progress > other.progress)
                return 1
            return 0
        }
    }

    /**
     * Progress data type for swipe effects.
     *
     * NB: Mutable for reusablity, so don't use this in a sane way (data is not consistent and your
     *     [hashCode] / [equals] results are only applicible in the duration of that frame
     */
    class EffectProgress(
        var fromPosition: SectionPosition,
        var toPosition: SectionPosition,
        var progress: Float = 0f,
        var useMask: Boolean = true,
        var fromTap: Boolean = false,
        var isReverseScroll: Boolean = false
    ) {
        fun update(
            fromPosition: SectionPosition,
            toPosition: SectionPosition,
            progress: Float,
            useMask: Boolean,
            fromTap: Boolean,
            isReverseScroll: Boolean
        ) {
            // fromPosition never comes after toPosition. The swipe direction survives only in
            // isReverseScroll, so an animation from page 5 back to page 4 stores 4 as from and 5
            // as to.
            if (fromPosition > toPosition) {
                // swap
                this.fromPosition = toPosition
                this.toPosition = fromPosition
            } else {
                this.fromPosition = fromPosition
                this.toPosition = toPosition
            }
            this.progress = progress
            this.useMask = useMask
            this.fromTap = fromTap
            this.isReverseScroll = isReverseScroll
        }

        override fun toString(): String {
            return "EffectProgress(fromPosition=${fromPosition.absPage}, toPosition=${toPosition.absPage}, progress=$progress)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EffectProgress) return false

            if (fromPosition != other.fromPosition) return false
            if (toPosition != other.toPosition) return false
            // Float.compareTo treats NaN as equal to NaN and -0f as different from 0f, which
            // matches Float.hashCode below.
            if (progress.compareTo(other.progress) != 0) return false
            if (useMask != other.useMask) return false
            if (fromTap != other.fromTap) return false
            if (isReverseScroll != other.isReverseScroll) return false

            return true
        }

        /**
         * Built from the same fields as equals. Those fields change every frame, so a stored hash
         * goes stale.
         */
        override fun hashCode(): Int {
            var result = fromPosition.hashCode()
            result = 31 * result + toPosition.hashCode()
            result = 31 * result + progress.hashCode()
            result = 31 * result + if (useMask) 1 else 0
            result = 31 * result + if (fromTap) 1 else 0
            result = 31 * result + if (isReverseScroll) 1 else 0
            return result
        }
    }
}
