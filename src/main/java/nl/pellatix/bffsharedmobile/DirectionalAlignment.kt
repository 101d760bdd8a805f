/*
 * Nine serializable positions, listed row by row from top to bottom.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.Serializable

@Serializable
public enum class DirectionalAlignment {
    TopStart, Top, TopEnd,
    Start, Center, End,
    BottomStart, Bottom, BottomEnd
}
