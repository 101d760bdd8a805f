package nl.pellatix.edition.ui.components.toggle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/** Which of the toggle's two options is chosen. */
enum class ToggleSelection { First, Second }

/** The texts of the two options (first, second) and the chosen one. */
data class RoundedCornersToggleViewData(
    val selectionViewData: Pair<StyleableViewDataString, StyleableViewDataString>,
    val selection: ToggleSelection,
)

/**
 * Two options side by side in a rounded frame; the chosen one is filled. A tap on the other option
 * reports it with its text; a tap on the chosen one reports nothing.
 */
@Composable
fun RoundedCornersToggle(
    toggleViewData: RoundedCornersToggleViewData,
    onToggleSelectionChange: (ToggleSelection, StyleableViewDataString) -> Unit,
) {
    val shape = RoundedCornerShape(Size.x500)
    Row(
        modifier = Modifier
            .clip(shape)
            .border(Size.x0125, AppTheme.colors.foregroundPrimary, shape),
    ) {
        listOf(
            ToggleSelection.First to toggleViewData.selectionViewData.first,
            ToggleSelection.Second to toggleViewData.selectionViewData.second,
        ).forEach { (selection, text) ->
            val isSelected = selection == toggleViewData.selection
            Box(
                modifier = Modifier
                    .clip(shape)
                    .background(if (isSelected) AppTheme.colors.foregroundPrimary else AppTheme.colors.backgroundPrimary)
                    .semantics { this.selected = isSelected }
                    .clickable(role = Role.Tab) { if (!isSelected) onToggleSelectionChange(selection, text) }
                    .padding(horizontal = Spacing.x200, vertical = Spacing.x100),
            ) {
                Text(
                    text = text.text(),
                    style = text.style.get(AppTheme.size),
                    color = if (isSelected) AppTheme.colors.backgroundPrimary else AppTheme.colors.foregroundPrimary,
                )
            }
        }
    }
}
