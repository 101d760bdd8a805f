/*
 * Gives overridable style defaults for preference items: bold 16sp titles and normal 14sp
 * descriptions built on the app's default text style, and radio colors read from color resources.
 * Each getter is @Composable and recomputes on every read inside composition, which is what lets
 * colorResource resolve, so an implementer can override any one property alone.
 */
package nl.pellatix.edition.ui.components.preferenceitem

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import nl.pellatix.edition.R
import nl.pellatix.edition.ui.compose.defaultTextStyleWith

@Suppress("MagicNumber")
interface PreferenceItemStyle {
    val titleTextStyle: TextStyle
        @Composable
        get() = defaultTextStyleWith(fontWeight = FontWeight.Bold, fontSize = 16.sp)

    val descriptionTextStyle: TextStyle
        @Composable
        get() = defaultTextStyleWith(fontWeight = FontWeight.Normal, fontSize = 14.sp)

    /**
     * Both disabled states use the same neutral color, so a disabled radio looks the same selected
     * or not.
     */
    val radioButtonColor: RadioButtonColors
        @Composable
        get() = RadioButtonDefaults.colors(
            selectedColor = colorResource(id = R.color.radio_selected_color),
            unselectedColor = colorResource(id = R.color.radio_color),
            disabledSelectedColor = colorResource(id = R.color.neutral_300),
            disabledUnselectedColor = colorResource(id = R.color.neutral_300),
        )
}
