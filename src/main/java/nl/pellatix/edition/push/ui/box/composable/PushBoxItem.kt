/*
 * Draws one push box category as a clickable chip whose background, border and content colours
 * come from the item's state, switching to the focus colours while the chip is pressed. The whole
 * chip reads out to accessibility services as one switch named by the title, with the state label
 * as its state.
 */
package nl.pellatix.edition.push.ui.box.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import nl.pellatix.edition.push.ui.box.PushBoxItemViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.FocusableRawViewDataColor

/**
 * One category of the push box: a bell and the category's title in a bordered chip, coloured by
 * its state; pressing it shows the focus colours.
 */
@Composable
internal fun PushBoxItem(
    item: PushBoxItemViewData,
    onClick: (PushBoxItemViewData) -> Unit,
) {
    // Remembered so the same source survives recomposition; the clickable reports presses to it,
    // which feed the pressed state below.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val state = item.itemState
    val shape = RoundedCornerShape(item.itemCornerRadius)
    // Resolved once and used both as visible text and as the content description.
    val title = item.title.text()
    val stateLabel = state.stateLabel()
    val contentColor = state.contentColor.color(pressed)
    // Modifier order matters: the outer padding stays outside the chip, background and border are
    // drawn in the rounded shape, the click has no ripple so the colour change is the only press
    // feedback, and the inner padding sits inside the border.
    Row(
        modifier = Modifier
            .padding(top = Spacing.x100, end = Spacing.x100)
            .background(state.backgroundColor.color(pressed), shape)
            .border(Size.x0125, state.borderColor.color(pressed), shape)
            .clickable(interactionSource = interactionSource, indication = null) { onClick(item) }
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the icon's and text's own semantics, so a screen
                // reader announces one switch with the title and state label.
                role = Role.Switch
                contentDescription = title
                stateDescription = stateLabel
            }
            .padding(horizontal = Spacing.x100, vertical = Spacing.x075),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No description of its own; the row's semantics already cover it.
        Icon(
            modifier = Modifier.size(Spacing.x200),
            painter = painterResource(item.iconRes),
            contentDescription = null,
            tint = contentColor,
        )
        Spacer(modifier = Modifier.width(Spacing.x050))
        Text(text = title, style = item.title.style.get(AppTheme.size), color = contentColor)
    }
}

/**
 * While pressed the focus colour is used if set, else the normal one: e.g. a state with no focus
 * colour looks the same pressed or not.
 */
@Composable
private fun FocusableRawViewDataColor.color(focused: Boolean): Color =
    (if (focused) focusRawColor ?: rawColor else rawColor).invoke()
