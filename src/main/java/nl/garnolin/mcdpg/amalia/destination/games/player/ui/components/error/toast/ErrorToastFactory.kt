package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.toast

/** The player page's error toasts are the game overlay's. */
internal typealias ErrorToastFactory = nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast.ErrorToastFactory
