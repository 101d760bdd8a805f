// Stand-in for Heap's Material 3 wrappers (io.heap.autocapture:heap-autocapture-compose is not served): the composables
// that Heap's build plugin puts in place of Material 3 buttons, tabs and switches; each draws the Material 3 one inside
// a restart group reported to HeapInstrumentation, as an instrumented composable's is, and routes its click (a touch)
// or its switch's change through the Compose autocapture. The group's scope reads nothing (the control has its own),
// so it needs no restart block.
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

/** The class that the wrappers' groups report, with the Material 3 control's name as the method. */
private const val MATERIAL3 = "androidx.compose.material3"

/** [onClick] reporting a touch on the group that [this] composer has open, unless LocalHeapIgnore is set. */
private fun Composer.touch(ignore: Boolean, onClick: () -> Unit) =
    HeapInstrumentation.wrapOnClick(this, interactable = true, InteractionType.TOUCH, ignore, onClick)

@Composable
@NonRestartableComposable
fun Material3ButtonHeapWrapper(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val ignore = LocalHeapIgnore.current
    val composer = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 0x4e01, MATERIAL3, "Button")
    Button(
        onClick = composer.touch(ignore, onClick), modifier = modifier, enabled = enabled, shape = shape, colors = colors,
        elevation = elevation, border = border, contentPadding = contentPadding, interactionSource = interactionSource,
        content = content,
    )
    HeapInstrumentation.instrumentEndRestartGroup(composer, MATERIAL3, "Button")
}

@Composable
@NonRestartableComposable
fun Material3OutlinedButtonHeapWrapper(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.outlinedShape,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    elevation: ButtonElevation? = null,
    border: BorderStroke? = ButtonDefaults.outlinedButtonBorder(enabled),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val ignore = LocalHeapIgnore.current
    val composer = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 0x4e02, MATERIAL3, "OutlinedButton")
    OutlinedButton(
        onClick = composer.touch(ignore, onClick), modifier = modifier, enabled = enabled, shape = shape, colors = colors,
        elevation = elevation, border = border, contentPadding = contentPadding, interactionSource = interactionSource,
        content = content,
    )
    HeapInstrumentation.instrumentEndRestartGroup(composer, MATERIAL3, "OutlinedButton")
}

@Composable
@NonRestartableComposable
fun Material3IconButtonHeapWrapper(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    val ignore = LocalHeapIgnore.current
    val composer = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 0x4e03, MATERIAL3, "IconButton")
    IconButton(
        onClick = composer.touch(ignore, onClick), modifier = modifier, enabled = enabled, colors = colors,
        interactionSource = interactionSource, content = content,
    )
    HeapInstrumentation.instrumentEndRestartGroup(composer, MATERIAL3, "IconButton")
}

@Composable
@NonRestartableComposable
fun Material3TabHeapWrapper(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor,
    interactionSource: MutableInteractionSource? = null,
) {
    val ignore = LocalHeapIgnore.current
    val composer = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 0x4e04, MATERIAL3, "Tab")
    Tab(
        selected = selected, onClick = composer.touch(ignore, onClick), modifier = modifier, enabled = enabled, text = text,
        icon = icon, selectedContentColor = selectedContentColor, unselectedContentColor = unselectedContentColor,
        interactionSource = interactionSource,
    )
    HeapInstrumentation.instrumentEndRestartGroup(composer, MATERIAL3, "Tab")
}

@Composable
@NonRestartableComposable
fun Material3SwitchHeapWrapper(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    interactionSource: MutableInteractionSource? = null,
) {
    val ignore = LocalHeapIgnore.current
    val composer = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 0x4e05, MATERIAL3, "Switch")
    Switch(
        checked = checked, onCheckedChange = onCheckedChange?.let {
            HeapInstrumentation.wrapOnCheckedChange(composer, interactable = true, InteractionType.CHANGE, ignore, it)
        }, modifier = modifier, thumbContent = thumbContent,
        enabled = enabled, colors = colors, interactionSource = interactionSource,
    )
    HeapInstrumentation.instrumentEndRestartGroup(composer, MATERIAL3, "Switch")
}
