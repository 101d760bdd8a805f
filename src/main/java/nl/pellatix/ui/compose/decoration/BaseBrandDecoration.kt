package nl.pellatix.ui.compose.decoration

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The legacy brand theme's decorations: the toolbar's shadow and title separator, the side of
 * teaser images and the timeline's look. A brand overrides what differs.
 */
abstract class BaseBrandDecoration {
    abstract val timelineDecoration: BaseTimelineDecoration

    open val toolbarShadow: Dp = 1.dp
    open val toolbarShadowPadding: Dp = 0.dp

    /** Zero draws no separator under the toolbar title. */
    open val underTitleSeparatorThickness: Dp = 0.dp

    open val isImageRightAligned: Boolean = true

    /** The toolbar title as the brand shows it. */
    open fun toolbarTextModifier(text: AnnotatedString): AnnotatedString = text
}
