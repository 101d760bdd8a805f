/*
 * Builds the text styles of the completed screen and the error page from a colour set, fixing
 * sizes, weights and alignment here.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** The text styles of the game container's completed screen and error page. */
data class GameContainerTypography(
    val completedSuccessTitle: TextStyle,
    val completedSuccessSubtitle: TextStyle,
    val completedSuccessSecondaryButtonText: TextStyle,
    val errorTitle: TextStyle,
    val errorMessage: TextStyle,
    val errorRetry: TextStyle,
    val errorCode: TextStyle,
)

/** Text styles in the colours of the container. */
object GameContainerTypographyProvider {
    /**
     * The three completed screen styles are always white and ignore the colour set, while the four
     * error styles take their colours from it. The completed title and subtitle are 28 and 16 sp.
     * The error title, message and code are 20, 16 and 12 sp. The code uses the error text colour
     * at 60% opacity, and the retry label uses the retry button text colour.
     */
    fun create(colors: GameContainerColors): GameContainerTypography = GameContainerTypography(
        completedSuccessTitle = TextStyle(color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
        completedSuccessSubtitle = TextStyle(color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center),
        completedSuccessSecondaryButtonText = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold),
        errorTitle = TextStyle(color = colors.errorText, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
        errorMessage = TextStyle(color = colors.errorText, fontSize = 16.sp, textAlign = TextAlign.Center),
        errorRetry = TextStyle(color = colors.errorRetryButtonText, fontSize = 16.sp, fontWeight = FontWeight.Bold),
        errorCode = TextStyle(color = colors.errorText.copy(alpha = 0.6f), fontSize = 12.sp, textAlign = TextAlign.Center),
    )
}
