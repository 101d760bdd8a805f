package io.heap.autocapture.compose.tree.processing.stack

internal abstract class SkippableGroupStackElement(
    /**
     * Track the size of this group in the shadow composition at the end of the Composition pass
     * that invalidated it.
     */
    private val origSize: Int
) {
    /**
     * Keeps track of whether a Compose compiler skip event (i.e. onSkipToGroupEnd) has been
     * invoked at the current level of analysis along a recursive walk of the Composition
     * tree -- or just below.
     */
    var isSkipped = false
        /**
         * One-way. Only onSkipStarted sets it, and nothing resets it.
         */
        private set

    /**
     * We represent invalidations during the course of the current compose pass as their own
     * Group.
     *
     * The group size (delta) is calculated top-down along a walk of the closed group hierarchy.
     */
    private val invalidations = mutableListOf<RestartGroupStackElement>()
    private val childrenMutableList = mutableListOf<SkippableGroupStackElement>()
    val currentCompositionChildren: List<SkippableGroupStackElement> = childrenMutableList

    /**
     * A skipped group's size is its original size plus the deltas of its invalidation groups;
     * otherwise it is 1 plus the sizes of its children.
     */
    val size: Int
        get() {
            /**
             * Don't traverse children that have been skipped.
             */
            return when (isSkipped) {
                // Example: origSize 10 with invalidation deltas +2 and -1 gives a size of 11.
                true -> {
                    origSize +
                        invalidations.fold(0) { totalSize, restartGroup ->
                            totalSize + restartGroup.delta
                        }
                }
                else -> {
                    // The 1 counts this group itself. Example: children of size 3 and 4 give 8.
                    1 +
                        currentCompositionChildren.fold(0) { totalSize, child ->
                            totalSize + child.size
                        }
                }
            }
        }

    /**
     * Example: size 8 with origSize 5 gives a delta of 3. A shrunk group yields a negative delta.
     */
    val delta
        get() = size - origSize

    fun visitChild(child: SkippableGroupStackElement) {
        childrenMutableList.add(child)
    }

    fun onSkipStarted() {
        isSkipped = true
    }

    /**
     * Add an invalidation stack element to this group that represents the live
     * Compose Compiler call tree.
     */
    fun recordInvalidation(invalidatedRootElement: RestartGroupStackElement) {
        // Duplicates are not checked. Adding the same root twice counts its delta twice.
        invalidations.add(invalidatedRootElement)
    }
}
