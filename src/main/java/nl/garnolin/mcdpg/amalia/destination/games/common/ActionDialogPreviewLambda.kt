/*
 * Supplies a composable lambda that renders ActionDialog with fixed sample title, message,
 * call-to-action text and icon, plus no-op dismiss and click callbacks. The dialog's appearance
 * can therefore be checked without real data or handlers.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.destination.games.R

internal val ActionDialogPreviewLambda = @Composable {
    // The 250 by 200 dp minimum gives the dialog room to lay out even when the host imposes no
    // size. TopStart pins it to the top-left corner when the host is larger.
    Box(
        modifier = Modifier
            .widthIn(min = 250.dp)
            .heightIn(min = 200.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The dialog always shows wherever this lambda is composed, with its close button.
        ActionDialog(
            title = "Ben je er klaar voor? \uD83D\uDCB0",
            message = "Ontdek onze super coole spellen omgeving. " +
                "Graag betalen ook. Je hebt nooit geen geld. No Money!? Hierrrrrr",
            ctaText = "Betalen",
            onDismiss = {},
            onCtaClick = {},
            ctaIcon = ImageVector.vectorResource(R.drawable.mcdpg_paused_circle_icon),
            isCloseButtonVisible = true
        )
    }
}
