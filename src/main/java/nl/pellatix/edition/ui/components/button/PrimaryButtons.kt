/*
 * Builds a primary button on a Material 3 button wrapper, plus per-brand text style and shape
 * helpers and an elevation preset. PrimaryButton layers caller overrides for container colour,
 * text colour and responsive text style over PrimaryButtonStyle defaults. It replaces the button's
 * semantics with a single Button role and description. One remembered interaction source feeds
 * both the button and a focus-state reader, so focus changes swap in the double border from
 * getFocusedBorderModifier. The brand extensions resolve each DpgBrand to a fixed font weight,
 * letter spacing or corner radius through exhaustive when expressions.
 */
package nl.pellatix.edition.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.heap.autocapture.compose.instrumentation.Material3ButtonHeapWrapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataColor

@Composable
fun PrimaryButton(
  modifier: Modifier = Modifier.fillMaxWidth(),
  backgroundColor: ViewDataColor? = null,
  border: BorderStroke? = null,
  contentPadding: PaddingValues = PaddingValues(Spacing.x200),
  text: String,
  contentDescription: String = text,
  textColor: ViewDataColor? = null,
  textStyle: ResponsiveTextStyle? = null,
  enabled: Boolean = true,
  onClick: () -> Unit,
) {
  // Remembered so it survives recomposition; the same instance must go to the button and to
  // collectIsFocusedAsState, or focus would never reach the border.
  val interactionSource = remember { MutableInteractionSource() }

  val defaultButtonsColors = PrimaryButtonStyle.primaryButtonBackground
  // Only containerColor is overridden; every other button colour keeps the PrimaryButtonStyle
  // default.
  val buttonColors = defaultButtonsColors.copy(
    containerColor = backgroundColor?.invoke() ?: defaultButtonsColors.containerColor,
  )

  // Shadows the parameter: the responsive style is resolved for the current AppTheme.size, and a
  // null style falls back to the default text style.
  val textStyle = textStyle?.get(AppTheme.size) ?: PrimaryButtonStyle.primaryButtonTextStyle

  val isFocused by interactionSource.collectIsFocusedAsState()

  // Null when no border was passed, and the fallback below then uses containerColor anyway. For
  // example, with no border and a given backgroundColor, the focus ring takes that background
  // colour.
  val colorFocusedBorder = if (border == null) {
    null
  } else {
    textColor?.invoke() ?: buttonColors.containerColor
  }

  // Clearing child semantics stops the inner Text from being announced separately, so only
  // contentDescription (the text by default) is read, with the Button role.
  var modifier = modifier
    .clearAndSetSemantics {
      role = Role.Button
      this.contentDescription = contentDescription
    }
    .then(getFocusedBorderModifier(isFocused, colorFocusedBorder ?: buttonColors.containerColor))

  Material3ButtonHeapWrapper(
    modifier = modifier,
    onClick = onClick,
    shape = PrimaryButtonStyle.primaryButtonShape,
    colors = buttonColors,
    interactionSource = interactionSource,
    border = border,
    contentPadding = contentPadding,
    enabled = enabled,
  ) {
    // Aligns the label vertically within the button's content row.
    Text(
      modifier = Modifier
        .align(Alignment.CenterVertically),
      text = text,
      style = textStyle
        .copy(
          color = textColor?.invoke() ?: PrimaryButtonStyle.primaryButtonTextStyle.color,
        ),
    )
  }
}

@Composable
fun DpgBrand.buttonTextStyle(color: Color = AppTheme.colors.onPrimary): TextStyle {
  // Size, line height and font family are shared by every brand; the family comes from
  // AppTheme.brand, not from the receiver.
  val defaultTextStyle = LocalTextStyle.current.copy(
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.W600,
    fontFamily = AppFontFamily.primary(AppTheme.brand),
    lineHeight = 14.sp,
  )
  // Exhaustive with no else branch, so each DpgBrand constant needs its own branch here; only
  // Libelle and Margriet add 0.14sp letter spacing.
  return when (this) {
    DpgBrand.DeMorgen -> defaultTextStyle.copy(fontWeight = FontWeight.W900)
    DpgBrand.Humo -> defaultTextStyle.copy(fontWeight = FontWeight.W700)
    DpgBrand.Libelle -> defaultTextStyle.copy(fontWeight = FontWeight.W900, letterSpacing = 0.14.sp)
    DpgBrand.Margriet -> defaultTextStyle.copy(fontWeight = FontWeight.W700, letterSpacing = 0.14.sp)
    DpgBrand.Parool -> defaultTextStyle.copy(fontWeight = FontWeight.W600)
    DpgBrand.Trouw -> defaultTextStyle.copy(fontWeight = FontWeight.W600)
    DpgBrand.Volkskrant -> defaultTextStyle.copy(fontWeight = FontWeight.W700)
  }
}

@Composable
fun getFocusedBorderModifier(isFocused: Boolean, colorFocusedBorder: Color): Modifier {
  // Both borders follow the button shape; the earlier border modifier draws over the later
  // background-coloured one. When unfocused, an empty Modifier is returned, so the chain is
  // unchanged.
  return when {
    isFocused ->
      Modifier
        .border(
          width = Size.x025,
          color = colorFocusedBorder,
          shape = PrimaryButtonStyle.primaryButtonShape,
        )
        .border(
          width = Size.x050,
          color = MaterialTheme.colorScheme.background,
          shape = PrimaryButtonStyle.primaryButtonShape,
        )
    else -> Modifier
  }
}

@Composable
fun DpgBrand.buttonShape(): RoundedCornerShape {
  // The Dp and CornerSize constructor forms both give all four corners the same radius.
  return when (this) {
    DpgBrand.DeMorgen -> RoundedCornerShape(Spacing.x000)
    DpgBrand.Humo -> RoundedCornerShape(58.dp)
    DpgBrand.Libelle -> RoundedCornerShape(CornerSize(Spacing.x000))
    DpgBrand.Margriet -> RoundedCornerShape(CornerSize(Spacing.x100))
    DpgBrand.Parool -> RoundedCornerShape(Spacing.x000)
    DpgBrand.Trouw -> RoundedCornerShape(Spacing.x700)
    DpgBrand.Volkskrant -> RoundedCornerShape(CornerSize(58.dp))
  }
}

/**
 * Default, pressed and disabled elevation all use the same Spacing.x000 value, so elevation does
 * not change with button state.
 */
@Composable
fun noElevation(): ButtonElevation = ButtonDefaults.buttonElevation(
  defaultElevation = Spacing.x000,
  pressedElevation = Spacing.x000,
  disabledElevation = Spacing.x000,
)
