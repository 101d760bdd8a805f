/*
 * Draws a settings row with a title, an optional description and up to two trailing controls, and
 * runs the primary action when the row is tapped. PreferenceOption picks the style, then places a
 * text column and a control row side by side in a ConstraintLayout. Each action is turned into a
 * control by PreferenceAction, which passes radio actions to RadioAction. The row's click goes
 * through linkPrimaryAction instead.
 */
package nl.pellatix.edition.ui.components.preferenceitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import nl.pellatix.edition.R
import nl.pellatix.edition.ui.components.modifier.clickableWithRipple
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.ui.compose.ComposableScreen

object PreferenceItem : ComposableScreen<PreferenceItemStyle>(DefaultPreferenceItemStyle) {

  @Composable
  fun PreferenceOption(
    titleText: String,
    descriptionText: String? = null,
    primaryAction: PreferenceAction? = null,
    secondaryAction: PreferenceAction? = null,
    style: PreferenceItemStyle? = null,
  ) {
    // A style passed to this call wins over the one supplied by styleProvider.
    val currentStyle = style ?: styleProvider.current
    // Clicking the whole row triggers the primary action
    val clickBlock: () -> Unit = remember(primaryAction) {
      {
        // With a null primaryAction the row's click does nothing.
        primaryAction?.also { action -> linkPrimaryAction(action) }
      }
    }
    val modifier =
      Modifier
        .background(colorResource(R.color.default_background_color))
        .restrictedContentWidth()
        .clickableWithRipple(role = Role.Button, onClick = clickBlock)
    ConstraintLayout(
      modifier = modifier,
    ) {
      // The title's end is linked to the button row's start, so the text only gets the width left
      // of the controls.
      val (title, buttonRow) = createRefs()
      Column(
        modifier = Modifier.constrainAs(title) {
          start.linkTo(parent.start)
          end.linkTo(buttonRow.start)
          centerVerticallyTo(parent)
          // fillToConstraints shrinks the column to the gap between the parent's start and the
          // controls, so long titles wrap instead of running under them.
          width = Dimension.fillToConstraints
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = titleText,
          modifier = Modifier
            .padding(bottom = if (descriptionText == null) 16.dp else 2.dp)
            .padding(top = 16.dp),
          style = currentStyle.titleTextStyle
        )
        if (descriptionText != null) {
          Text(
            text = descriptionText,
            modifier = Modifier
              .padding(bottom = 16.dp),
            style = currentStyle.descriptionTextStyle
          )
        }
      }
      Row(
        modifier = Modifier.constrainAs(buttonRow) {
          end.linkTo(parent.end)
          centerVerticallyTo(parent)
          width = Dimension.fillToConstraints
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The secondary control comes first, which leaves the primary control rightmost; each one
        // gets 16dp end padding.
        secondaryAction?.let {
          PreferenceAction(action = it, modifier = Modifier.padding(end = 16.dp), currentStyle)
        }
        primaryAction?.let {
          PreferenceAction(action = it, modifier = Modifier.padding(end = 16.dp), currentStyle)
        }
      }
    }
  }

  /**
   * Only a ClickableAction runs its onClick here.
   */
  fun linkPrimaryAction(action: PreferenceAction): Unit =
    when (action) {
      is PreferenceAction.ClickableAction -> action.onClick()
    }

  @Composable
  fun PreferenceAction(
    action: PreferenceAction,
    modifier: Modifier,
    style: PreferenceItemStyle
  ) = when (action) {
    is PreferenceAction.Radio -> RadioAction(action, modifier, style)
  }

  @Composable
  fun RadioAction(
    radio: PreferenceAction.Radio,
    modifier: Modifier,
    style: PreferenceItemStyle
  ) {
    // The radio's selected state comes from radio.selected, so the caller must update it for the
    // button to change.
    RadioButton(
      selected = radio.selected,
      onClick = radio.onClick,
      modifier = modifier,
      colors = style.radioButtonColor
    )
  }
}
