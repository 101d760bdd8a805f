/*
 * Copies a color with its alpha set to 0.5, replacing any previous alpha.
 */
package nl.garnolin.mcdpg.amalia.common.compose.color

import androidx.compose.ui.graphics.Color

public val Color.alpha50: Color
    get() = this.copy(alpha = .5f)
