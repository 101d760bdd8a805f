package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

/** A toolbar above the game, or a small one floating over it (landscape). */
enum class ToolbarType { Default, Floating }
