/*
 * Shows a snackbar from the given SnackbarData, taking its colours from LocalAmaliaSnackbarColors
 * and its width from whether the device is tablet-sized. The message goes in the body and the
 * action label goes on a filled button. The button's click handler is remembered per SnackbarData,
 * so a new snackbar gets a new handler.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import org.koin.core.annotation.KoinInternalApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * Renders the snackbar in Amalia colours. The action button is always shown, and pressing it
 * performs this snackbar's action, which also dismisses it.
 */
@OptIn(KoinInternalApi::class)
@Composable
internal fun AmaliaSnackbar(snackBarData: SnackbarData) {
    // Read from a static composition local, so this falls back to the OxfordBlue and white
    // defaults unless a caller provides other colours.
    val snackbarColors = LocalAmaliaSnackbarColors.current
    // HardwareInfo is looked up in the root scope of the Amalia Koin context each time this runs,
    // rather than passed in by the caller.
    val isTabletSize: Boolean = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .scopeRegistry
        .rootScope
        .get<HardwareInfo>()
        .isTabletSize()

    // Tablets get a fixed maximum width, other devices are unconstrained
    val width = if (isTabletSize) 355.dp else Dp.Unspecified

    // The minimum height of 64.dp holds for every device, while the width cap only applies when
    // width was set to 355.dp.
    Snackbar(
        modifier = Modifier
            .widthIn(max = width)
            .heightIn(min = 64.dp),
        containerColor = snackbarColors.background,
        action = {
            Button(
                onClick = remember(snackBarData) { snackBarData::performAction },
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(start = 10.dp),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = snackbarColors.buttonBackground,
                    contentColor = snackbarColors.buttonText
                ),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
            ) {
                // A null action label becomes an empty string, so the button still shows but with
                // no text; a label of "ok" shows as "OK".
                Text(
                    text = (snackBarData.visuals.actionLabel ?: "").uppercase(),
                    color = snackbarColors.buttonText,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    ) {
        // The message text uses the plain text colour, while the button uses its own text colour.
        Text(
            text = snackBarData.visuals.message,
            modifier = Modifier
                .padding(vertical = 10.dp),
            color = snackbarColors.text,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
