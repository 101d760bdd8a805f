package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.ui.graphics.Color

/**
 * Constructor for the colors model of the [AmaliaPlayButton] component.
 *
 * @param containerColor is the default container color of the button.
 * @param contentColor is the default content color of the button.
 */
public class AmaliaPlayButtonColors(
    public val containerColor: Color,
    public val contentColor: Color,
) {
    /**
     * Value equality over both colors, so separately created instances with the same colors
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmaliaPlayButtonColors) return false

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false

        return true
    }

    /**
     * Uses the same two fields as equals; both must change together when a field is added.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "AmaliaPlayButtonColors(" +
            "containerColor=$containerColor, " +
            "contentColor=$contentColor" +
            ")"
    }
}
