/*
 * Shows a themed snackbar for view data: the message and optional action text are resolved to
 * strings, a SnackbarHost draws them in the inverse-surface colour with white text, and an effect
 * keyed on the data posts the message and reports an action tap back. SnackBarContainer pins
 * whatever it holds to the bottom centre of the parent.
 */
package nl.pellatix.edition.ui.components.snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * A snackbar's message and the text of its optional action button.
 */
data class SnackBarViewData(
    val message: ViewDataString,
    val actionText: ViewDataString? = null,
)

/**
 * Places a snackbar at the bottom of the available space.
 */
@Composable
fun SnackBarContainer(content: @Composable BoxScope.() -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter, content = content)
}

@Composable
fun snackBarContainerColor(): Color = AppTheme.colors.inverseSurface

val snackBarTextStyle = TextStyle(fontSize = FontSize.x90, color = Color.White)

/**
 * Shows the message for [duration] with the action button, when there is action text.
 */
@Composable
fun SnackBarWithActionButton(
    data: SnackBarViewData,
    state: SnackbarHostState,
    duration: SnackbarDuration,
    onButtonClick: () -> Unit,
) {
    // Strings are resolved here during composition, because showSnackbar runs in a coroutine where
    // the composable invoke cannot be called.
    val message = data.message()
    val actionText = data.actionText?.invoke()
    // The host draws only while state holds current snackbar data, which the showSnackbar call
    // below supplies.
    SnackbarHost(hostState = state) { snackbarData ->
        Snackbar(
            modifier = Modifier.padding(Spacing.x200),
            containerColor = snackBarContainerColor(),
            action = actionText?.let {
                { TextButton(onClick = { snackbarData.performAction() }) { Text(text = actionText, style = snackBarTextStyle) } }
            },
            content = { Text(text = message, style = snackBarTextStyle) }
        )
    }
    // Keyed on data, so a new SnackBarViewData cancels the running effect and shows the new
    // message, while an equal one on recomposition does not post it again.
    LaunchedEffect(data) {
        val result = state.showSnackbar(message = message, actionLabel = actionText, duration = duration)
        // showSnackbar suspends until the snackbar is dismissed or acted on; only the action
        // button, through performAction, yields ActionPerformed.
        if (result == SnackbarResult.ActionPerformed) onButtonClick()
    }
}
