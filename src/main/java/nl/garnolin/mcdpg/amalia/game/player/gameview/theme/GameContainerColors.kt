/*
 * Holds the container's colours and picks one of two fixed sets by theme; the typography provider
 * reads its error colours from the chosen set.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.ui.graphics.Color

/** The colours of the game container, its ad screens, its completed screen and its error page. */
data class GameContainerColors(
    val idleContainerBackground: Color,
    val loadingIndicator: Color,
    val adContainerBackground: Color,
    val adContainerText: Color,
    val completedSuccessBackground: Color,
    val errorText: Color,
    val errorRetryButton: Color,
    val errorRetryButtonText: Color,
)

/** Dark or light colours of the game container. */
object GameContainerColorsProvider {
    /**
     * Only the idle background, the loading indicator, the completed background and the error
     * colours change with the theme; the ad screen is black with white text in both sets.
     */
    fun create(isDarkTheme: Boolean): GameContainerColors = if (isDarkTheme) {
        // The retry button takes the error text colour and its label the opposite one, here a
        // white button with a black label.
        GameContainerColors(
            idleContainerBackground = Color(0xFF121212),
            loadingIndicator = Color.White,
            adContainerBackground = Color.Black,
            adContainerText = Color.White,
            completedSuccessBackground = Color(0xFF1B5E20),
            errorText = Color.White,
            errorRetryButton = Color.White,
            errorRetryButtonText = Color.Black,
        )
    } else {
        GameContainerColors(
            idleContainerBackground = Color.White,
            loadingIndicator = Color.Black,
            adContainerBackground = Color.Black,
            adContainerText = Color.White,
            completedSuccessBackground = Color(0xFF2E7D32),
            errorText = Color.Black,
            errorRetryButton = Color.Black,
            errorRetryButtonText = Color.White,
        )
    }
}
