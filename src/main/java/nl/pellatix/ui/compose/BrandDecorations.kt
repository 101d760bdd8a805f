/*
 * Supplies this brand's decorations: a BrandedTimelineDecoration for timelines, and a fixed-size
 * modifier for the toolbar image.
 */
package nl.pellatix.ui.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.pellatix.ui.compose.decoration.BaseBrandDecoration
import nl.pellatix.ui.compose.decoration.BaseTimelineDecoration

object BrandDecorations : BaseBrandDecoration() {
    override val timelineDecoration: BaseTimelineDecoration = BrandedTimelineDecoration()

    /**
     * This is a member extension, so it can only be called where BrandDecorations is a receiver,
     * for example inside with(BrandDecorations). It forces a size of 140 by 27.7 dp.
     */
    fun Modifier.toolbarImageContentModifier(): Modifier =
        this
            .width(140.dp)
            .height(27.7.dp)
}
