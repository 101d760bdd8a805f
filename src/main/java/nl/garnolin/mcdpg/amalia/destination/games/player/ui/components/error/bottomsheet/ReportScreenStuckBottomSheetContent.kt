/*
 * Renders the body of a bottom sheet that asks the player whether the game screen is stuck, and
 * passes the answer to the caller as a ReportScreenStuckOption.
 * ReportScreenStuckBottomSheetContent places a close icon and a centered column (title, message
 * and two CtaButton actions) inside a Box. All of it is styled from the bottomSheet part of
 * LocalGameDestinationPlayerTheme. Closing sends No(askAgain = true), the stop-asking button sends
 * No(askAgain = false), and the report button sends Yes and then shows a short confirmation Toast.
 * CtaButton only draws a themed, bordered button and forwards the click; the lambda each caller
 * passes in decides which option is sent.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.bottomsheet

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.heap.autocapture.compose.instrumentation.Material3ButtonHeapWrapper
import io.heap.autocapture.compose.instrumentation.Material3IconButtonHeapWrapper
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.player.R
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerTheme
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

@Composable
@Suppress("LongMethod")
fun ReportScreenStuckBottomSheetContent(
    onClick: (GamesDestinationPlayerViewModel.ReportScreenStuckOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // One theme lookup supplies the close icon tint, the text styles and both button styles used
    // below.
    val bottomSheetTheme = LocalGameDestinationPlayerTheme.current.bottomSheet
    val context = LocalContext.current
    // The string is resolved here, during composition, so the report click handler only captures
    // the finished text for the Toast.
    val reportConfirmationText = provideString(StringKey.Destination.Game.GameStuckDialog.ReportConfirmation)

    // Both children are anchored top-start, so the close button and the column overlap. The
    // column's top padding of 20dp pushes the title down past the icon's top edge.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Closing the sheet counts as a "No" that still allows asking again, which keeps it
        // distinct from the stop-asking button. The lambda is remembered per onClick, so it is
        // rebuilt only when the caller supplies a new callback.
        Material3IconButtonHeapWrapper(onClick = remember(onClick) {
            { onClick(GamesDestinationPlayerViewModel.ReportScreenStuckOption.No(askAgain = true)) }
        }) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.mcdpg_ic_close),
                contentDescription = provideString(StringKey.Common.ContentDescription.Close),
                tint = bottomSheetTheme.closeIconColor,
            )
        }

        // Main content
        Column(
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .padding(top = 20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(10.dp),
                text = provideString(StringKey.Destination.Game.GameStuckDialog.Title),
                textAlign = TextAlign.Center,
                style = bottomSheetTheme.title,
            )
            Text(
                text = provideString(StringKey.Destination.Game.GameStuckDialog.Message),
                textAlign = TextAlign.Center,
                style = bottomSheetTheme.body,
            )

            // Padding of 10dp on every side of an empty Spacer gives a gap of 10 + 10 = 20dp.
            Spacer(modifier = Modifier.padding(10.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // CtaButton calls this lambda with an option argument. The lambda ignores that
                // implicit parameter and always sends No(askAgain = false).
                CtaButton(
                    onClick = remember(onClick) {
                        {
                            onClick(
                                GamesDestinationPlayerViewModel.ReportScreenStuckOption.No(
                                    askAgain = false
                                )
                            )
                        }
                    },
                    button = bottomSheetTheme.secondaryButton,
                    textStyle = bottomSheetTheme.title,
                    text = provideString(StringKey.Destination.Game.GameStuckDialog.StopAsking),
                )

                Spacer(modifier = Modifier.width(15.dp))

                // The caller is notified first; the Toast is shown afterwards on the same click,
                // using the context and text captured during composition.
                CtaButton(
                    onClick = {
                        onClick(GamesDestinationPlayerViewModel.ReportScreenStuckOption.Yes)
                        Toast.makeText(context, reportConfirmationText, Toast.LENGTH_SHORT)
                            .show()
                    },
                    button = bottomSheetTheme.ctaButton,
                    textStyle = bottomSheetTheme.title,
                    text = provideString(StringKey.Destination.Game.GameStuckDialog.Report),
                )
            }

            Spacer(modifier = Modifier.padding(10.dp))
        }
    }
}

@Composable
fun CtaButton(
    onClick: (GamesDestinationPlayerViewModel.ReportScreenStuckOption) -> Unit,
    button: GameDestinationPlayerTheme.Button,
    textStyle: TextStyle,
    text: String,
    modifier: Modifier = Modifier,
) {
    // Only the container color comes from the theme; the content color keeps the Material3
    // default.
    val colors = ButtonDefaults.buttonColors(
        containerColor = button.colors.background
    )
    val border = BorderStroke(
        width = 1.dp,
        color = button.colors.border
    )
    // The theme's corner radius is a plain number, interpreted here in dp. For example, 8 becomes
    // 8.dp rounded corners.
    val shape = RoundedCornerShape(button.cornerRadius.dp)

    Material3ButtonHeapWrapper(
        modifier = modifier,
        onClick = remember(onClick) { { onClick(GamesDestinationPlayerViewModel.ReportScreenStuckOption.Yes) } },
        shape = shape,
        colors = colors,
        border = border
    ) {
        // The explicit 14sp overrides only the font size from textStyle; the style's other
        // attributes, such as weight and color, still apply.
        Text(
            text = text,
            fontSize = 14.sp,
            style = textStyle
        )
    }
}
