package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.snackbar

/** The player page's error snackbars are the game overlay's: the same errors of the same game player. */
internal typealias ErrorSnackbarVisualsFactory = nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarVisualsFactory
