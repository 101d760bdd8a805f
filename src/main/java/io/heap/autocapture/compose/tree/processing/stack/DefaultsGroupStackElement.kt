package io.heap.autocapture.compose.tree.processing.stack

/**
 * DefaultsGroupStackElement
 *
 * Represents a defaults group (the evaluation of a composable's default arguments) inside its
 * restart group; [origSize] is its size in the shadow composition before this pass.
 */
internal class DefaultsGroupStackElement(origSize: Int) : SkippableGroupStackElement(origSize)
