package nl.pellatix.edition.feature.component.pdfviewer.presentation.utils

enum class VerticalScrollDirection { ScrollUp, ScrollDown }

/**
 * The drag of the current swipe: its sum so far and its sign (1 down, -1 up, 0 before any drag).
 */
class DragState(
    var accumulatedDrag: Float = 0f,
    var previousDragDirection: Float = 0f,
)
