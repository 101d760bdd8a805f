package io.heap.autocapture.compose.tree

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.capture.util.ActiveContextsRetriever
import io.heap.autocapture.compose.ComposeAutocaptureSource
import io.heap.autocapture.compose.tree.buffer.FilteredView
import io.heap.autocapture.compose.tree.buffer.GapBuffer
import io.heap.autocapture.compose.tree.buffer.GapBufferEditOperations
import io.heap.autocapture.compose.tree.buffer.IndexedGapBuffer
import io.heap.autocapture.compose.tree.buffer.IndexedTreeNodeAncestorFilter
import io.heap.autocapture.compose.tree.buffer.IndexedTreeNodeContentDescriptionFilter
import io.heap.autocapture.compose.tree.buffer.IndexedTreeNodeTextFilter
import io.heap.autocapture.compose.tree.interfaces.ShadowComposition
import io.heap.autocapture.compose.tree.interfaces.TreeNode
import io.heap.autocapture.compose.tree.processing.stack.CompositionStackFrame
import io.heap.autocapture.compose.tree.processing.stack.RestartGroupStackElement
import io.heap.autocapture.compose.tree.processing.stack.SkippableGroupStackElement
import io.heap.core.Heap
import io.heap.core.api.model.InteractionType
import io.heap.core.common.util.heapTruncateUtf16Length
import io.heap.core.logs.HeapLogger

import java.util.WeakHashMap
import kotlin.math.pow

/**
 *  Shadow composition representing the abstract layout tree of the Composable UI. It is updated
 *  with the recomposed groups (nodes) of every processed stack frame and used to build UI context
 *  for captured user interactions. Subcompositions can be linked to the shadow composition of
 *  their parent composition.
 *
 * @constructor
 *
 * @param initialCapacity The initial size of [treeNodeGapBuffer].
 */

internal class ShadowCompositionImpl(
    initialCapacity: Int = 128
) : ShadowComposition {

        // Flattened tree representation of the composition: every group is followed by all of its
        // descendants, so a group's range covers its whole subtree.
        private val treeNodeGapBuffer = IndexedGapBuffer(initialCapacity)

        // The parent shadow composition and the recompose scope of the parent node when this
        // shadow composition belongs to a subcomposition.
        private var parentLocation: Pair<ShadowComposition, RecomposeScope>? = null

        // A map keyed by recompose scopes that stores a one-to-one mapping between recompose
        // scopes and indices in the gap buffer of associated RestartGroup elements.
        private val recomposeScopesToIndices: WeakHashMap<RecomposeScope, GapBuffer.Index> =
            WeakHashMap()

        // Fast index for getting text nodes for a range of the gap buffer.
        private val filteredViewForText = FilteredView(IndexedTreeNodeTextFilter())

        // Fast index for getting content description nodes for a range of the gap buffer.
        private val filteredViewForContentDescription =
            FilteredView(IndexedTreeNodeContentDescriptionFilter())

        // Fast index for getting ancestors for a range of the gap buffer.
        private val ancestorFilter = IndexedTreeNodeAncestorFilter()

        /**
         * The filter is kept as its own field because its filterFunction is also called directly
         * when choosing ancestors and the target element.
         */
        private val filteredViewForAncestors = FilteredView(ancestorFilter)

        // See GapBufferEditOperations documentation.
        private val gapBufferEditOperations = GapBufferEditOperations(treeNodeGapBuffer)

    init {
        // Keep the filtered views in sync with every edit of the gap buffer.
        gapBufferEditOperations.registerFilteredView(filteredViewForText)
        gapBufferEditOperations.registerFilteredView(filteredViewForContentDescription)
        gapBufferEditOperations.registerFilteredView(filteredViewForAncestors)
    }

    /**
     * Returns the concatenated text of all text nodes within the node's range.
     */
    fun getTextForNode(node: TreeNode): String {
        // A node that is not an IndexedTreeNode has no range in this buffer and yields "".
        return (node as? IndexedTreeNode)?.let { indexedTreeNode ->
            concatenateTextNodes(
                filteredViewForText.get(
                    indexedTreeNode.range
                )
            )
        } ?: ""
    }

    /**
     * Concatenates the text of all text nodes, replacing the text of text nodes that are in a
     * redaction zone with "****".
     */
    private fun concatenateTextNodes(indexedTreeNodes: Array<IndexedTreeNode>): String =
        indexedTreeNodes.filterIsInstance<RestartGroupTreeNode>().map {
                // Only restart groups carry text. Texts are joined with single spaces in buffer
                // order.
                node ->
            if (isNodeInRedactionZone(node)) "****" else node.text
        }.joinToString(" ")

    /**
     * Determines if the UI element is redacted by looking through the node's ancestors and using
     * the closest ancestor with a defined heapRedactSetting field.
     */
    private fun isNodeInRedactionZone(node: IndexedTreeNode): Boolean {
        val ancestorsWithRedactSetting = getAncestorsForNode(node).filter {
            it.heapRedactSetting != null
        }
        // The list is ordered from the root down, so last() is the closest ancestor that has a
        // setting.
        return if (ancestorsWithRedactSetting.isEmpty()) false else {
            ancestorsWithRedactSetting.last().heapRedactSetting ?: false
        }
    }

    /**
     * Returns the content description of the first RestartGroup within the node's range that has
     * one, using a filtered view that checks for this property.
     */
    fun getContentDescriptionForNode(node: TreeNode): String {
        return (node as? IndexedTreeNode)?.let { indexedTreeNode ->
            filteredViewForContentDescription.get(indexedTreeNode.range)
                .filterIsInstance<RestartGroupTreeNode>().firstOrNull()?.contentDescription
        } ?: ""
    }

    /**
     * Returns the ancestors of a node, ordered from the root down. For a subcomposition, the
     * ancestors of the parent node in the parent composition come first.
     */
    fun getAncestorsForNode(node: TreeNode): List<RestartGroupTreeNode> {
        val ancestors = ArrayList<RestartGroupTreeNode>()
        (node as? IndexedTreeNode)?.let { indexedTreeNode ->
            var currentIndex: GapBuffer.Index = GapBuffer.Index(treeNodeGapBuffer, 0)

            // Ancestors precede the node in the buffer, so the scan only moves forward up to the
            // node's own index.
            while (currentIndex < indexedTreeNode.idx &&
                currentIndex.logicalIndex < treeNodeGapBuffer.numElements) {

                val currentElement = filteredViewForAncestors.get(currentIndex)
                // Reaching the node itself ends the scan, so a node is never its own ancestor.
                if (currentElement == null || currentElement == node) break

                // A containing element is an ancestor, and the scan descends into it. A
                // non-containing element's whole subtree is skipped in one step.
                if (currentElement.range.contains(indexedTreeNode.idx)) {
                    // Only restart groups are accepted as ancestors; any other element in the
                    // ancestor view is treated as an error.
                    val currentRestartGroupElement = currentElement as? RestartGroupTreeNode
                        ?: throw IllegalStateException(
                            "Attempted to add ancestor that is not a restart group: " +
                                "${currentElement.toTruncatedString()}.")

                    ancestors.add(currentRestartGroupElement)

                    // The element contains the node, so continue with its children.
                    currentIndex = currentElement.range.start + 1
                } else {
                    // The element does not contain the node, so skip its whole subtree.
                    currentIndex = currentElement.range.endInclusive + 1
                }
            }
        }

        // Prepend the ancestors of the parent node from the parent composition (if applicable),
        // including the parent node itself when it passes the ancestor filter.
        val ancestorsWithParentComposition =
            this.parentLocation?.let { parentNodeLocation ->
                val parentComposition = parentNodeLocation.first as ShadowCompositionImpl
                // The parent's recompose scope must still be registered in the parent composition,
                // otherwise the chain cannot be built.
                val parentComposable =
                    parentComposition.treeNodeForRecomposeScope(
                        parentNodeLocation.second
                    ) ?: throw IllegalStateException(
                        "Unable to locate subcomposition in parent composition: " +
                            "recompose scope hash = " +
                            "${parentNodeLocation.second.hashCode()}."
                    )
                // The parent node is added only if it passes the same ancestor filter that the
                // local scan uses.
                val ancestorsFromParent =
                    if (ancestorFilter.filterFunction(parentComposable)) {
                        parentComposition.getAncestorsForNode(parentComposable) +
                            listOf(parentComposable)
                    } else {
                        parentComposition.getAncestorsForNode(parentComposable)
                    }
                // Parent-composition ancestors come first, which keeps the whole list ordered from
                // the root down.
                ancestorsFromParent + ancestors
            }
        return ancestorsWithParentComposition ?: ancestors
    }

    /**
     * Returns the first child of a restart group node.
     *
     * @param node The parent node.
     */
    override fun getFirstChildOfNode(node: TreeNode): IndexedTreeNode {
        // A node that is not a RestartGroupTreeNode fails this cast and throws.
        val restartGroupTreeNode = node as RestartGroupTreeNode
        return firstChild(restartGroupTreeNode) ?: throw IndexOutOfBoundsException(
            "${restartGroupTreeNode.toTruncatedString()} is a leaf.")
    }

    /**
     * Finds the index of the associated RestartGroupTreeNode for a recompose scope and uses this to
     * perform a lookup query in the treeNodeGapBuffer.
     *
     * @param recomposeScope The recompose scope to query for.
     * @return The RestartGroupTreeNode associated with the provided recompose scope.
     */
    override fun treeNodeForRecomposeScope(
        recomposeScope: RecomposeScope
    ): RestartGroupTreeNode? {
        // Keys are held weakly, so entries for recompose scopes that are no longer referenced
        // elsewhere can drop out of the lookup.
        return recomposeScopesToIndices[recomposeScope]?.let {
            treeNodeGapBuffer[it] as IndexedTreeNode?
        } as? RestartGroupTreeNode
    }

    /**
     * Converts a [SkippableGroupStackElement] subtree into a flattened array of tree nodes to be
     * upserted into treeNodeGapBuffer. Skipped groups reuse the nodes already in the buffer.
     */
    private fun flatten(
        node: SkippableGroupStackElement,
        parentTreeNode: IndexedTreeNode?
    ): Array<IndexedTreeNode> {

        // A group that was not skipped is emitted first, followed by each child's flattened
        // subtree in order. This keeps every subtree contiguous right after its root.
        if (!node.isSkipped) {
            val thisNode = node.toTreeNode(parentTreeNode)
            var thisNodeGapBuffer = arrayOf(thisNode)

            for (child in node.currentCompositionChildren) {
                thisNodeGapBuffer += flatten(
                    node = child as SkippableGroupStackElement,
                    parentTreeNode = thisNode
                )
            }

            return thisNodeGapBuffer
        }

        // A skipped restart group is not re-emitted. Its node already in the buffer is found
        // through its recompose scope, and its subtree is reused as is.
        val parentTreeNodeCopy = if (node is RestartGroupStackElement) {
            treeNodeForRecomposeScope(node.recomposeScope) ?: throw IllegalStateException(
                "Unrecognized recompose scope is being skipped. This is likely the result of an " +
                    "instrumentation error at build time.")
        } else {
            // A skipped group that is not a restart group is taken to be the first child of its
            // parent restart group, so its parent must be a restart group already in the buffer.
            val parentRestartGroup = parentTreeNode as? RestartGroupTreeNode
            if (parentRestartGroup == null)
                throw IllegalStateException("parent should be RestartGroupTreeNode: " +
                    "${parentTreeNode?.toTruncatedString()}.")

            // This uses the assumption that the parent Composable is a RestartGroup while the
            // child is a defaults group.
            val parentRecomposeScopeInstanceInBuffer =
                treeNodeForRecomposeScope(parentRestartGroup.recomposeScope)
                    ?: throw IllegalStateException(
                        "parent is not already in gap buffer: $parentRestartGroup.")
            firstChild(parentRecomposeScopeInstanceInBuffer)
                ?: throw IllegalStateException("Unrecognized defaults group is being skipped.")
        }

        // Attach the node already in the buffer to its new parent and update its size.
        parentTreeNodeCopy.parent = parentTreeNode

        // The size comes from the stack element and is set before the subtree is read back through
        // the node's range on the next line.
        parentTreeNodeCopy.size = node.size

        // This returns the reused node followed by all of its buffered descendants, keeping the
        // preorder layout of the buffer.
        return this.treeNodeGapBuffer[parentTreeNodeCopy.range]
    }

    /**
     * Replaces the buffered nodes of the recomposed group from the provided CompositionStackFrame
     * with its flattened nodes and updates the recompose scope lookup accordingly.
     *
     * @param parentStackFrame The stack frame being processed.
     */
    private fun insertIntoGapBuffer(
        parentStackFrame: CompositionStackFrame,
    ) {

        // This is null on the first composition of the scope. The flattened nodes then get no
        // parent.
        val recomposingComposableInBuffer: IndexedTreeNode? =
            treeNodeForRecomposeScope(
                parentStackFrame.recomposeScope
            )
        // Flatten the recomposed group, attached to the parent of its previous version.
        val nodesToInsert: Array<IndexedTreeNode> =
            flatten(
                node = parentStackFrame.rootRestartGroup,
                parentTreeNode = recomposingComposableInBuffer?.parent as? IndexedTreeNode
        )

        // Remove indices in the deleted recomposing node's range from the recompose scopes
        // lookup before inserting the recomposed composable.
        if (recomposingComposableInBuffer != null) {
            // The scopes are read from the buffer before the range is invalidated. Nodes reused
            // from skipped groups are part of nodesToInsert, so their scopes are registered again
            // in the loop below.
            treeNodeGapBuffer[
                recomposingComposableInBuffer.range
            ].filterIsInstance<RestartGroupTreeNode>().forEach { treeNode ->
                recomposeScopesToIndices.remove(treeNode.recomposeScope)
            }
            gapBufferEditOperations.invalidateRange(recomposingComposableInBuffer.range)
        }

        // Insert new nodes.
        gapBufferEditOperations.addAll(nodesToInsert)

        // Add new indices in the recomposed node's range to the recompose scopes lookup.
        for (treeNode in nodesToInsert) {
            // Only restart groups have a recompose scope associated with them.
            (treeNode as? RestartGroupTreeNode)?.also { indexedTreeNode ->
                recomposeScopesToIndices[indexedTreeNode.recomposeScope] = indexedTreeNode.idx
            }
        }
    }

    /**
     * Inserts the recomposed group of the stack frame into the buffer and propagates its size
     * change to its ancestors, up to and including the node of the parent stack frame.
     *
     * @param stackFrame The stack frame being processed.
     * @param parentStackFrame The parent of the stack frame being processed.
     */
    override fun updateWithStackFrame(
        stackFrame: CompositionStackFrame,
        parentStackFrame: CompositionStackFrame?
    ) {
        // Insertion must come first so the lookup below finds the newly inserted node and its
        // parent, not the replaced one.
        insertIntoGapBuffer(stackFrame)

        // This is the change in size of the recomposed group. It is added to each ancestor whose
        // subtree contains the group, so their ranges keep covering their whole subtree.
        val delta = stackFrame.rootRestartGroup.delta

        // Iterate from the recomposed node up, and update all affected ancestors' sizes.
        var currentParent: TreeNode? = treeNodeForRecomposeScope(
            recomposeScope = stackFrame.recomposeScope
        )?.parent

        // The walk stops at the node of the parent stack frame. When parentStackFrame is null, it
        // climbs to the root: once currentParent becomes null, the `is RestartGroupTreeNode?`
        // check and null == null both hold, so every ancestor has been updated before returning.
        while (true) {
            // Defaults groups fail the type check, so they always get the delta and the walk
            // continues past them.
            if (currentParent is RestartGroupTreeNode? &&
                currentParent?.recomposeScope == parentStackFrame?.recomposeScope
            ) {
                // The node of the parent stack frame is the last one to update.
                currentParent?.let { it.size = it.size + delta }
                return
            }
            currentParent = currentParent?.let {
                it.size = it.size + delta
                it.parent
            }
        }
    }

    /**
     * Resolves the text of each ancestor. An ancestor at index i needs more than the target text
     * length plus 4^(ancestors.size - i) characters before its text is narrowed down around the
     * target element.
     *
     * @param targetElement The target UI element to fetch text from.
     * @param ancestors The ancestors of the target UI element.
     * @return The text of each ancestor, in the order of [ancestors].
     */
    private fun getTextForAncestors(
        targetElement: RestartGroupTreeNode,
        ancestors: List<RestartGroupTreeNode>
    ): List<String> {
        val targetText = getTextForNode(targetElement)
        // Budgets shrink toward the target: ancestors are ordered from the root down, so the last
        // (closest) ancestor gets the smallest allowance. For example, with 4 ancestors and a
        // 10-character target text, the budgets are 10 + 256 = 266, 10 + 64 = 74, 10 + 16 = 26 and
        // 10 + 4 = 14.
        return ancestors.mapIndexed { i, ancestorElement ->
            val expectedLengthDifferenceFromTarget =
                targetText.length + (4.0 )
                    .pow(ancestors.size - i).toInt()
            resolveTextForAncestor(
                targetElement,
                ancestorElement,
                expectedLengthDifferenceFromTarget)
        }
    }

    /**
     * Returns the text of the ancestor. If it is longer than [i], only the text closest to the
     * interaction target is used: text nodes within the ancestor are added after and before the
     * target's own text until the concatenated text reaches length [i].
     *
     * @param uiInteractionTarget The interaction target element to start searching from.
     * @param ancestor The ancestor to resolve text for.
     * @param i The text length to reach.
     */
    fun resolveTextForAncestor(
        uiInteractionTarget: RestartGroupTreeNode,
        ancestor: RestartGroupTreeNode,
        i: Int
    ): String {
        var text = getTextForNode(ancestor)
        // Text that fits within i is used whole. Only longer ancestor text is narrowed down around
        // the target.
        if (text.length > i) {

            // left starts with the text nodes inside the target, right is the first text node
            // after the target's subtree, and parent is the text node just before the target.
            var left = filteredViewForText.get(uiInteractionTarget.range)
            var right = filteredViewForText.get(uiInteractionTarget.range.endInclusive + 1)
            var parent = filteredViewForText.prevElement(uiInteractionTarget)
            while (concatenateTextNodes(left).length < i) {
                // Nodes outside the ancestor's range are never added, so the result stays within
                // the ancestor.
                if (right != null && ancestor.range.contains(right.idx)) {
                    // Append the next text node.
                    left += right
                    right = filteredViewForText.nextElement(right)
                }
                if (parent != null && ancestor.range.contains(parent.idx)) {
                    // Prepend the previous text node.
                    left = arrayOf(parent) + left
                    parent = filteredViewForText.prevElement(parent)
                }
            }
            // The result is recomputed with redaction applied, so redacted nodes count as "****"
            // toward the length.
            text = concatenateTextNodes(left)
        }
        return text
    }

    /**
     * Creates a list of nodes starting from the target element followed by its ancestors, from the
     * closest one up to the root element.
     *
     * @param targetElement The RestartGroupTreeNode element of the UI element being logged.
     * @param ancestors The ancestors of the logged composable, ordered from the root down, not
     * containing the target element itself.
     */
    private fun buildNodeInfoList(
        targetElement: RestartGroupTreeNode,
        ancestors: List<RestartGroupTreeNode>
    ) = targetElement.copy().also { updatedTarget ->
                updatedTarget.idx = targetElement.idx
                // The copy receives the concatenated subtree text and content description;
                // targetElement itself is not assigned here.
                updatedTarget.text = getTextForNode(updatedTarget)
                updatedTarget.contentDescription = getContentDescriptionForNode(updatedTarget)
            }.let { updatedTarget ->
                listOf(updatedTarget).toNodeInfoList() + ancestors.toNodeInfoList().reversed()
            }

    /**
     * Called when a user interaction happens on a composable. Resolves the target element and its
     * ancestors, tracks the interaction while Heap is recording and the app is in the foreground,
     * and logs it.
     *
     * @param recomposeScope The recompose scope being active at time of invocation.
     * @param isUserInteractable Whether the element can receive touch input.
     * @param interactionType The type of the interaction.
     */
    override fun receiveUserInteraction(
        recomposeScope: RecomposeScope,
        isUserInteractable: Boolean,
        interactionType: InteractionType
    ) {

        // An interaction from a scope that was never inserted into this composition is an error.
        val treeNode = treeNodeForRecomposeScope(recomposeScope)
            ?: throw IllegalStateException(
                "Missing tree node for recompose scope ${recomposeScope.hashCode()}."
            )

        val (ancestors, targetUIElement) = getAncestorsAndTargetElementForUserInteraction(
            isUserInteractable = isUserInteractable,
            recomposeScopeTreeNode = treeNode
        )

        // Keep only ancestors from the same shadow composition as the target element.
        val ancestorsWithLocalHash = ancestors
            .filter { ancestor ->
                ancestor.shadowCompositionHash == targetUIElement.shadowCompositionHash
            }

        // Ancestors are ordered from the root down, so the last 4 are the closest. For example,
        // with 6 local ancestors, indices 2 to 5 are kept.
        val maxAncestorsPerEvent = 4
        val highestLevelDepthAncestorsToInclude = if (ancestorsWithLocalHash.isNotEmpty()) {
            ancestorsWithLocalHash.slice(
                maxOf(0, ancestorsWithLocalHash.size - maxAncestorsPerEvent)
                until ancestorsWithLocalHash.size)
        } else emptyList()

        // Resolve text for the closest (at most 4) local ancestors.
        val textForAncestorsToInclude = getTextForAncestors(
            targetUIElement,
            highestLevelDepthAncestorsToInclude
        )
        // Replace the text of the last ancestors with the resolved text, leaving the rest as is.
        val ancestorsWithReplacedSingleChildNodes = ancestors
            .mapIndexed { j, treeNodeElement ->

                if (textForAncestorsToInclude.size + j <
                    ancestors.size) {
                    treeNodeElement
                } else {
                    // Local ancestors come after the parent-composition ones, so the resolved
                    // texts line up with the tail of ancestors. For example, with 7 ancestors and
                    // 4 texts, indices 3 to 6 take texts 0 to 3.
                    treeNodeElement.copy(
                        text = textForAncestorsToInclude[
                            textForAncestorsToInclude.size + j - ancestors.size])
                        .also { updatedAncestor ->
                            updatedAncestor.idx = treeNodeElement.idx
                            // idx, parent and size are carried over from the original node so the
                            // copy keeps its place in the tree.
                            updatedAncestor.parent = treeNodeElement.parent
                            updatedAncestor.size = treeNodeElement.size
                        }
                }
            }

        // Keep at most the 29 closest ancestors.
        val descendantsLimit = 29
        // Limit the maximum ancestors per event.
        val limitedAncestors =
            if (ancestorsWithReplacedSingleChildNodes.size > descendantsLimit) {
            // Dropping from the front keeps the 29 closest ancestors. For example, with 35
            // ancestors, indices 6 to 34 are kept.
            ancestorsWithReplacedSingleChildNodes.subList(
                ancestorsWithReplacedSingleChildNodes.size
                - descendantsLimit,
                ancestorsWithReplacedSingleChildNodes.size
            )
        } else ancestorsWithReplacedSingleChildNodes

        // Only track the interaction while Heap is recording and the app is in the foreground.
        if (ComposeAutocaptureSource.isHeapRecording &&
            ComposeAutocaptureSource.isAppForegrounded) {

            // This yields the target first, then its ancestors from the closest up to the root.
            val nodeInfos = buildNodeInfoList(
                targetUIElement,
                limitedAncestors
            )

            Heap.trackInteraction(
                interactionType = interactionType,
                nodeInfos = nodeInfos,
                eventTime = null,
                sourceInfo = ComposeAutocaptureSource.sourceInfo,
                targetText = null,
                activeContexts = ActiveContextsRetriever.activeContexts
            )
        }

        // This runs whether or not the interaction was tracked above.
        HeapLogger.trace(
            message = {
                "(ShadowCompositionImpl) receiveUserInteraction called. " +
                    "interactionType = $interactionType. " +
                    "className = ${targetUIElement.className}. " +
                    "methodName = ${targetUIElement.methodName}. " +
                    "targetText = ${getTextForNode(targetUIElement)}. " +
                    "contentDescription = ${getContentDescriptionForNode(targetUIElement)}. " +
                    "shadow composition hash = ${targetUIElement.shadowCompositionHash}. " +
                    "ancestors = ${limitedAncestors.joinToString(separator = "|") {
                        node -> node.toTruncatedString()
                    }}"
            }
        )
    }


    /**
     * Links the current shadow composition to the parent composition by storing the parent
     * location.
     * @param parentPair A pair containing a [ShadowCompositionImpl] object and a
     * [RecomposeScope] object detailing the recompose scope of the parent node.
     */
    override fun linkToParentLocation(parentPair: Pair<ShadowComposition, RecomposeScope>) {
        // getAncestorsForNode casts the parent composition to ShadowCompositionImpl, so any other
        // type is rejected here.
        if (parentPair.first !is ShadowCompositionImpl) throw IllegalStateException(
            "Invalid type for parent shadow composition: ${Pair::class.java.name}")
        parentLocation = parentPair
    }


    /**
     * Resets the parent location.
     */
    override fun unlinkParentLocation() {
        parentLocation = null
    }

    /**
     * Returns the ancestors and the target element of a user interaction:
     *
     * (1) For interactable Composables, the node itself is the target element if it passes the
     * ancestor filter; otherwise its closest ancestor is the target element and the remaining
     * ancestors are returned.
     *
     * (2) For wrapping Composables, the target element is the first RestartGroup child: either the
     * first child itself or the node following the first child's subtree.
     *
     * @param isUserInteractable Whether the target restart group (that was passed in) is
     * interactable.
     * @param recomposeScopeTreeNode The target restart group (that was passed in).
     */
    fun getAncestorsAndTargetElementForUserInteraction(
        isUserInteractable: Boolean,
        recomposeScopeTreeNode: RestartGroupTreeNode
    ): Pair<List<RestartGroupTreeNode>, RestartGroupTreeNode> {

        if (isUserInteractable) {
            // An interactable node that passes the ancestor filter is its own target. Otherwise
            // its closest ancestor becomes the target and is removed from the returned ancestors.
            return if (ancestorFilter.filterFunction(recomposeScopeTreeNode)) {
                // Use recomposeScopeTreeNode as targetUIElement (1).
                getAncestorsForNode(recomposeScopeTreeNode)
                    .let { Pair(it, recomposeScopeTreeNode) }
            } else getAncestorsForNode(recomposeScopeTreeNode).let { ancestors ->
                if (ancestors.isEmpty()) Pair(ancestors, recomposeScopeTreeNode)
                else
                    // Use the closest ancestor as targetUIElement (1).
                    Pair(ancestors.subList(0, ancestors.size - 1), ancestors.last())
            }
        } else {
            // A wrapping Composable reaching this branch must be a lambda node.
            if (!recomposeScopeTreeNode.isLambda) throw IllegalStateException(
                "Invalid tree node for user-interactable Composable: " +
                    "${recomposeScopeTreeNode.toTruncatedString()}.")
            val lambdaSubtree = recomposeScopeTreeNode

            val lambdaFirstChild = firstChild(lambdaSubtree)
                ?: throw IllegalStateException("Wrapping composable does not have any children: " +
                    "${lambdaSubtree.toTruncatedString()}.")

            // If the first child is not a restart group, the target is the element right after
            // that child's subtree. For example, with the wrapper at index 10 and a first child of
            // size 3, the candidate is at 14.
            val targetUIElement = if (lambdaFirstChild is RestartGroupTreeNode) {
                lambdaFirstChild
            } else {
                // First child is NOT a RestartGroup.
                val updatedIndicesInGapBuffer: GapBuffer.Index = recomposeScopeTreeNode.idx
                    // Step past the wrapping composable itself.
                    .plus(1)
                    // Skip the subtree of the first child.
                    .plus(lambdaFirstChild.size)

                // The candidate must still lie inside the wrapper's subtree, otherwise the wrapper
                // has no second child to use.
                if (recomposeScopeTreeNode.range.contains(updatedIndicesInGapBuffer)) {
                    val candidateTargetNode = treeNodeGapBuffer[updatedIndicesInGapBuffer]
                    if (candidateTargetNode is RestartGroupTreeNode) {
                        candidateTargetNode
                    } else throw IllegalStateException(
                        "Target UI element should be instance of RestartGroupTreeNode: " +
                        "${(candidateTargetNode as IndexedTreeNode).toTruncatedString()}."
                    )
                } else throw IllegalStateException("Unable to locate target UI element for " +
                    "wrapping composable: ${lambdaSubtree.toTruncatedString()}.")
            }
            return Pair(getAncestorsForNode(targetUIElement), targetUIElement)
        }
    }


    override fun toString(): String =
        // A nonempty gap buffer has the range [0, numElements). We access the [0] and the last
        // numElements - 1 element.
        if (treeNodeGapBuffer.numElements > 0) {
            treeNodeGapBuffer[
                GapBuffer.Index.fromLogicalIndex(treeNodeGapBuffer, 0)..
                    GapBuffer.Index.fromLogicalIndex(treeNodeGapBuffer,
                        treeNodeGapBuffer.numElements - 1)]
                .joinToString(separator = "|") {
                    it.toTruncatedString()
                }
        } else "<empty>"

    /**
     * Returns the node following [parent] in the buffer, or null if [parent] has no children.
     *
     * @param parent The parent tree node.
     */
    private fun firstChild(parent: RestartGroupTreeNode): IndexedTreeNode? =
        if (parent.size == 1)
            null
        else
            treeNodeGapBuffer[parent.idx + 1] as IndexedTreeNode

    /**
     * Converts a provided [SkippableGroupStackElement] to an [IndexedTreeNode] with the provided parent
     * [IndexedTreeNode]. Restart groups become [RestartGroupTreeNode] instances with truncated text
     * and content description, other groups become [DefaultsGroupTreeNode] instances.
     *
     * @param parentTreeNode The parent node.
     */
    private fun SkippableGroupStackElement.toTreeNode(
        parentTreeNode: IndexedTreeNode?
    ): IndexedTreeNode =
        when (this) {
            is RestartGroupStackElement ->
                RestartGroupTreeNode(
                    recomposeScope = this.recomposeScope,
                    parent = parentTreeNode,
                    size = this.size,
                    className = this.className,
                    methodName = this.methodName,
                    text = this.text?.let { text ->
                        text.heapTruncateUtf16Length(64)?.first
                    },
                    contentDescription = this.contentDescription?.let { contentDescription ->
                        contentDescription.heapTruncateUtf16Length(64)?.first
                    },
                    heapRedactSetting = this.heapRedactSetting,
                    key = this.key,
                    isLambda = this.isLambda,
                    shadowCompositionHash = this@ShadowCompositionImpl.hashCode()
                )
            else -> DefaultsGroupTreeNode(parentTreeNode, this.size)
        }

    companion object
}
